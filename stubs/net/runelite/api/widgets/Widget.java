// Stand-in for the host's Widget: one interface component with text, visibility and model; interacting records the action.
package net.runelite.api.widgets;

import net.unethicalite.client.Static;

public class Widget {
    private volatile String text;
    private volatile boolean hidden;
    private volatile int modelType;
    private volatile int modelId = -1;

    public Widget(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void interact(String action) {
        // Only passes a description of the action to the client's record method, unlike the host,
        // where interact invokes the widget's menu action in the game.
        Static.getClient().record("interact widget " + text + ": " + action);
    }
}
