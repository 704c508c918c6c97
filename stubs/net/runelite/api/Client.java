// Stand-in for the host's Client: a plain in-memory game world (state, vars, widgets, items, entities) with an action log.
package net.runelite.api;

import com.google.inject.ProvidedBy;
import com.google.inject.Provider;
import java.awt.Canvas;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.client.Static;

// Injecting a Client gives the world in Static, unless the injector binds Client itself.
@ProvidedBy(Client.CurrentClient.class)
public class Client {
    /**
     * The stub starts already logged in, and the state changes only through setGameState, whereas
     * the game client moves through its states as it connects.
     */
    private volatile GameState gameState = GameState.LOGGED_IN;
    private volatile int tickCount;
    private volatile Player localPlayer;
    private volatile String username;
    private volatile String password;
    private volatile int loginIndex;
    private volatile String jagexDisplayName;
    private final Canvas canvas = new Canvas();

    private final Map<Integer, Integer> varbits = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> varps = new ConcurrentHashMap<>();
    private final Map<Integer, Widget> widgets = new ConcurrentHashMap<>();
    private final List<WidgetNode> componentTable = new ArrayList<>();
    private final Map<Integer, ObjectComposition> objectDefinitions = new ConcurrentHashMap<>();
    private final Map<InventoryID, ItemContainer> itemContainers = new EnumMap<>(InventoryID.class);

    private final List<Item> inventory = new ArrayList<>();
    private final List<Item> bank = new ArrayList<>();
    private final List<Item> equipment = new ArrayList<>();
    private final List<NPC> npcs = new ArrayList<>();
    private final List<TileObject> objects = new ArrayList<>();
    private final List<TileItem> groundItems = new ArrayList<>();

    private volatile boolean bankOpen;
    private volatile boolean enterInputOpen;
    private volatile boolean runEnabled;
    private volatile int runEnergy = 100;

    private final List<String> actions = new CopyOnWriteArrayList<>();

    public Client() {
        // The canvas keeps this fixed size because no game window drives it.
        canvas.setSize(765, 503);
        for (InventoryID id : InventoryID.values()) {
            itemContainers.put(id, new ItemContainer(id.getId()));
        }
    }

    public GameState getGameState() {
        return gameState;
    }

    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }

    public int getTickCount() {
        return tickCount;
    }

    /**
     * The tick count moves only when a test calls tick(), not with the game's server ticks as it
     * does in RuneLite.
     */
    public void tick() {
        tickCount++;
    }

    public Player getLocalPlayer() {
        return localPlayer;
    }

    public void setLocalPlayer(Player localPlayer) {
        this.localPlayer = localPlayer;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLoginIndex() {
        return loginIndex;
    }

    public void setLoginIndex(int loginIndex) {
        this.loginIndex = loginIndex;
    }

    public String getJagexDisplayName() {
        return jagexDisplayName;
    }

    public void setJagexDisplayName(String jagexDisplayName) {
        this.jagexDisplayName = jagexDisplayName;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public int getVarbitValue(int varbitId) {
        return varbits.getOrDefault(varbitId, 0);
    }

    public void setVarbit(int varbitId, int value) {
        varbits.put(varbitId, value);
    }

    public int getVarpValue(int varpId) {
        return varps.getOrDefault(varpId, 0);
    }

    public void setVarp(int varpId, int value) {
        varps.put(varpId, value);
    }

    public Widget getWidget(WidgetInfo info) {
        return info == null ? null : getWidget(info.getGroupId(), info.getChildId());
    }

    public Widget getWidget(int groupId, int childId) {
        return widgets.get(widgetKey(groupId, childId));
    }

    // A null widget removes the component.
    public void setWidget(int groupId, int childId, Widget widget) {
        if (widget == null) {
            widgets.remove(widgetKey(groupId, childId));
        } else {
            widgets.put(widgetKey(groupId, childId), widget);
        }
    }

    private static int widgetKey(int groupId, int childId) {
        return (groupId << 16) | (childId & 0xFFFF);
    }

    public List<WidgetNode> getComponentTable() {
        return componentTable;
    }

    public ObjectComposition getObjectDefinition(int objectId) {
        ObjectComposition definition = objectDefinitions.get(objectId);
        // An id with no definition set gives one with varbit id -1 here, whereas RuneLite reads
        // definitions from the game cache.
        return definition != null ? definition : new ObjectComposition(-1);
    }

    public void setObjectDefinition(int objectId, ObjectComposition definition) {
        objectDefinitions.put(objectId, definition);
    }

    public ItemContainer getItemContainer(InventoryID id) {
        // Every InventoryID gets a container in the constructor, so this gives null only for a
        // null id, unlike RuneLite, which gives null for a container the game has not loaded.
        return id == null ? null : itemContainers.get(id);
    }

    public List<Item> getInventory() {
        return inventory;
    }

    public List<Item> getBank() {
        return bank;
    }

    public List<Item> getEquipment() {
        return equipment;
    }

    public List<NPC> getNpcs() {
        return npcs;
    }

    public List<TileObject> getObjects() {
        return objects;
    }

    public List<TileItem> getGroundItems() {
        return groundItems;
    }

    public boolean isBankOpen() {
        return bankOpen;
    }

    public void setBankOpen(boolean bankOpen) {
        this.bankOpen = bankOpen;
    }

    public boolean isEnterInputOpen() {
        return enterInputOpen;
    }

    public void setEnterInputOpen(boolean enterInputOpen) {
        this.enterInputOpen = enterInputOpen;
    }

    public boolean isRunEnabled() {
        return runEnabled;
    }

    public void setRunEnabled(boolean runEnabled) {
        this.runEnabled = runEnabled;
    }

    public int getRunEnergy() {
        return runEnergy;
    }

    // Kept within 0..100.
    public void setRunEnergy(int runEnergy) {
        this.runEnergy = Math.max(0, Math.min(100, runEnergy));
    }

    public List<String> getActions() {
        return actions;
    }

    public void record(String action) {
        actions.add(action);
    }

    static final class CurrentClient implements Provider<Client> {
        @Override
        public Client get() {
            return Static.getClient();
        }
    }
}
