// Stand-in for the host's ObjectComposition: an object's definition, here only its varbit id.
package net.runelite.api;

public class ObjectComposition {
    private final int varbitId;

    public ObjectComposition(int varbitId) {
        this.varbitId = varbitId;
    }

    public int getVarbitId() {
        return varbitId;
    }
}
