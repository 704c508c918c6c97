/*
 * Drives a bin-style dialog and an NPC from the inventory: it finds the nearest NPC by a name from
 * the string table, talks to it or uses compost items on it, and clicks the buttons that withdraw
 * items from or deposit items into the dialog. Widgets are looked up by group and child on each
 * call, so results reflect the current game state. Withdraw and deposit are meant to be called
 * repeatedly: one call clicks a button, and a later call fills the amount prompt if one opened.
 * All action and NPC strings come from a table built once when the class loads.
 */
package farming.patch;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Singleton;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@Singleton
public class DialogActions {

    /**
     * True only when child 0 of the dialog group exists and is shown; getDialogWidget supplies
     * that child.
     */
    public boolean isDialogWidgetVisible() {
		return Widgets.isVisible(getDialogWidget());
	}

    public Widget getDialogWidget() {
		return Widgets.get(widgetGroup, 0);
	}

	public boolean hasNearbyNpc() {
		return nonNull(findNearestNpc());
	}

	/**
	 * Goes through the whole inventory rather than stopping at the first match, so several compost
	 * items can each be used on the NPC in one call.
	 */
	public boolean useMatchingItems() {
        boolean successful = false;

		for (Item item : Inventory.getAll()) {
			if (CompostSets.compostTypeCodes.contains(item.getId())) {
				useItemOnNearestNpc(item);
				// The flag records that at least one item matched, not that the NPC was found,
				// because useItemOnNearestNpc returns quietly when there is no NPC.
				successful = true;
			}
		}
        // False on an empty inventory or when no item id is in CompostSets.compostTypeCodes.
        return successful;
	}

	public NPC findNearestNpc() {
		// The same table name is used by talkToNearestNpc, useItemOnNearestNpc and hasNearbyNpc,
		// so all three act on the same NPC.
		return NPCs.getNearest(stringTable[0]);
	}

	public void talkToNearestNpc() {
		NPC npc = findNearestNpc();
		if (isNull(npc)) {
			return;
		}
		// Does nothing when no NPC is near, so callers can poll without checking first.
		npc.interact(stringTable[7]);
	}

	public void useItemOnNearestNpc(Item item) {
		NPC npc = findNearestNpc();
		if (isNull(npc)) {
			return;
		}
		item.useOn(npc);
	}

	/**
	 * Amount is unboxed for the comparisons, so it must not be null.
	 */
	public void withdrawAmount(BinItem item, Integer amount) {
		// check if there's an open enter amount prompt, enter the input value if so
		if (isNonZero(Dialog.isEnterInputOpen() ? 1 : 0)) {
			Dialog.enterAmount(amount);
			return;
		}
        // grab the button matching the desired item
		Widget widget = Widgets.get(widgetGroup, item.getWidgetChild());
		if (isNull(widget)) {
			return;
		}
        // default action
		String actionStr = stringTable[4];
		// an amount of 1 or 5 uses the numeric amount
		if (!notEquals(amount, 1) || equalsInt(amount, 5)) {
            actionStr = amount + "";
        }
		// Integer.MAX_VALUE selects its own action
		if (equalsInt(amount, Integer.MAX_VALUE)) {actionStr = stringTable[5]; }
		// the bottomless bucket has its own action
		if (sameReference(item, BinItem.BOTTOMLESS_BUCKET)) {actionStr = stringTable[6]; }
		widget.interact(actionStr);
	}

	public void depositItem(BinItem item, Integer amount) {
		// check if the inventory contains any representation of the deposited item, exit if not
		if (isZero(Inventory.contains(item.getItemId()) ? 1 : 0)) {
			return;
		}
		// check if there's an open enter amount prompt, enter the input value if so
		if (isNonZero(Dialog.isEnterInputOpen() ? 1 : 0)) {
			Dialog.enterAmount(amount);
			return;
		}
        // 126 is the group id of the buttons on the inventory side
		Widget widget = Widgets.get(126, item.getAltWidgetChild());
		if (isNull(widget)) {
			return;
		}
        // default action
        String actionStr = stringTable[1];
        // an amount of 1 or 5 uses the numeric amount
        if (!notEquals(amount, 1) || equalsInt(amount, 5)) {
            actionStr = amount + "";
        }
        // the bottomless bucket has its own action
        if (sameReference(item, BinItem.BOTTOMLESS_BUCKET)) {actionStr = stringTable[2]; }
        // Integer.MAX_VALUE selects its own action
        if (equalsInt(amount, Integer.MAX_VALUE)) {actionStr = stringTable[3]; }
        widget.interact(actionStr);
	}

	/**
	 * Slots 0 and 4 to 7 use the XOR decoder and slots 1 to 3 use the cipher decoder; a cipher
	 * failure leaves that slot null.
	 */
	private static void initStringTable() {
		stringTable = new String[8];
		stringTable[0] = decodeXor("", "");
		stringTable[1] = decryptString("", "");
		stringTable[2] = decryptString("", "");
		stringTable[3] = decodeXor("", "");
		stringTable[4] = decodeXor("", "");
		stringTable[5] = decryptString("", "");
		stringTable[6] = decodeXor("", "");
		stringTable[7] = decodeXor("", "");
	}

	/**
	 * Computed from the same XOR expression as intConstants[0]; both withdrawAmount and
	 * getDialogWidget use this group.
	 */
	private static final int widgetGroup = 0xCD ^ 0xB0;

	private static int[] intConstants;
	private static String[] stringTable;

	private static void initIntConstants() {
		intConstants = new int[12];
		intConstants[0] = 0xcd ^ 0xb0;
		intConstants[1] = (0x8d ^ 0x9f) & ~(0x9e ^ 0x8c);
		intConstants[2] = " ".length();
		intConstants[3] = 0xca ^ 0xc2 ^ (0xd4 ^ 0xa2);
		intConstants[4] = 0x20 ^ 0x18 ^ (0x1d ^ 0x20);
		intConstants[5] = "  ".length();
		intConstants[6] = -" ".length() & (~0 & 0x7fffffff);
		intConstants[7] = "   ".length();
		intConstants[8] = 0x6c ^ 0x43 ^ (0x5b ^ 0x70);
		intConstants[9] = 0xaa ^ 0xac;
		intConstants[10] = 0x6c ^ 0x28 ^ (0xd2 ^ 0x91);
		intConstants[11] = 0x3d ^ 0x35;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean notEquals(final int n, final int n2) {
		return n != n2;
	}

	private static boolean nonNull(final Object o) {
		return o != null;
	}

	private static boolean equalsInt(final int n, final int n2) {
		return n == n2;
	}

	private static boolean sameReference(final Object o, final Object o2) {
		return o == o2;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	/**
	 * Base64-decodes the text, then XORs each character with the key character at the running
	 * index modulo the key length, so the key repeats; with key "ab" the characters are XORed with
	 * a, b, a, b in turn.
	 */
	private static String decodeXor(final String encoded, final String key) {
		final String text = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		// Reads intConstants, so initIntConstants must run before any call here.
		int keyIndex = DialogActions.intConstants[1];
		for (final char c : text.toCharArray()) {
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}
		return String.valueOf(sb);
	}

	private static String decryptString(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			// Mode 2 is Cipher.DECRYPT_MODE, from the length of a two-space string; the key is the
			// digest of the key text.
			cipher.init(DialogActions.intConstants[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

    static {
		// Integer constants go first because both decoders read intConstants while the string
		// table is built.
		initIntConstants();
		initStringTable();
	}
}
