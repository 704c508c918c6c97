/*
 * Draws an outline and three text lines above the scene for the tracker's target patch and the
 * current region's compost bin. On each game tick it rebuilds a map from the current region's
 * patches to their nearest scene objects. Rendering reads only that map, so a patch is drawn only
 * after a tick has found its object. The text templates are built once, when the class loads, by
 * three separate decoding routines. They are filled with the patch's crop state, produce and
 * stage, and coloured by the crop state.
 */
package farming.patch;

import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.runelite.client.ui.overlay.outline.ModelOutlineRenderer;

public class PatchOverlay extends Overlay
{
    /**
     * Built once at class load; entries 0, 1 and 2 are the format templates for crop state,
     * produce and stage.
     */
    private static final String[] labels = decryptLabels();
    private final SquireFarmer plugin;
    private final SquireFarmerConfig config;
    private final FarmingTracker context;
    private final ModelOutlineRenderer outlineRenderer;
    private final Client client;
    /**
     * Written only on game ticks and read while rendering. Entries from an earlier region stay
     * until they are overwritten or removed.
     */
    private final Map<FarmingPatch, TileObject> patchObjects = new HashMap<>();

    @Inject
    public PatchOverlay(SquireFarmer plugin, SquireFarmerConfig config, FarmingTracker context, ModelOutlineRenderer outlineRenderer, Client client)
    {
        setLayer(OverlayLayer.ABOVE_SCENE);
        setPosition(OverlayPosition.DYNAMIC);

        this.plugin = plugin;
        this.config = config;
        this.context = context;
        this.outlineRenderer = outlineRenderer;
        this.client = client;
    }

    private FarmingRegion currentRegion;

    @Subscribe
    public void onGameTick(GameTick gameTick)
    {
        currentRegion = context.getCurrentPatchGroup();

        // With no current region the cached objects are left as they were.
        if (currentRegion == null) {
            return;
        }

        FarmingPatch[] patches = currentRegion.getPatches();

        for (FarmingPatch patch : patches) {
            if (patch == null)
                continue;

            TileObject tileObject = patch.findNearestObject(client);
            // A patch whose object can't be found drops out of the map, so rendering stops drawing
            // it.
            if (tileObject == null)
            {
                patchObjects.remove(patch);
                continue;
            }

            patchObjects.put(patch, tileObject);
        }
    }

    /**
     * Uses the object cached by the last tick. It does nothing for a null patch, a patch with no
     * cached object, or an object with no canvas point.
     */
    private void renderPatch(Graphics2D graphics, FarmingPatch patch) {
        if (patch == null)
            return;

        PatchState state = patch.getPatchState();

        if (!patchObjects.containsKey(patch))
            return;

        Point loc = patchObjects.get(patch).getCanvasLocation();

        if (loc == null)
            return;

        outlineRenderer.drawOutline(patchObjects.get(patch), 1, state.getCropState().getColor(), 1);

        // The three lines stack 10 pixels apart, starting 20 pixels right of the object's canvas
        // point: y offsets 20, 30 and 40.
        OverlayUtil.renderTextLocation(graphics, loc.offset(20, 20), String.format(PatchOverlay.labels[0], state.getCropState().name()), state.getCropState().getColor());

        OverlayUtil.renderTextLocation(graphics, loc.offset(20, 30), String.format(PatchOverlay.labels[1], state.getProduce()), state.getCropState().getColor());

        OverlayUtil.renderTextLocation(graphics, loc.offset(20, 40), String.format(PatchOverlay.labels[2], state.getStage()),  state.getCropState().getColor());
    }

    /**
     * Always returns null, so the overlay reserves no layout size. Only the target patch and the
     * compost bin are drawn, not every patch of the region.
     */
    @Override
    public Dimension render(Graphics2D graphics)
    {
        FarmingRegion region = context.getCurrentPatchGroup();

        if (region == null) {
            return null;
        }

        renderPatch(graphics, context.getTarget());
        renderPatch(graphics, region.getCompostBin());
        return null;
    }

    /**
     * The table holds three pairs, ciphertext then key; each pair feeds a different routine, in
     * index order.
     */
    private static String[] decryptLabels() {
        final String[] encryptedStrings = {
            "", "popTc", "", "jObcl", "", ""
        };

        String[] result = new String[3];

        result[0] = decryptBlowfish(encryptedStrings[0], encryptedStrings[1]);
        result[1] = decryptDes(encryptedStrings[2], encryptedStrings[3]);
        result[2] = decodeXor(encryptedStrings[4], encryptedStrings[5]);

        return result;
    }

    /**
     * Hashes the key and uses the digest as the Blowfish key, then Base64-decodes the input,
     * decrypts it and reads it as UTF-8. Any failure prints the stack trace and returns null.
     */
    private static String decryptBlowfish(String encryptedString, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedString, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            // A DES key is 8 bytes, so the digest is cut to 8 bytes, or zero-padded if shorter.
            keyBytes = Arrays.copyOf(keyBytes, 8);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key's characters
     * in turn, wrapping around the key.
     */
    private static String decodeXor(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : input.toCharArray()) {
            // With a two-character key "ab", input characters 0, 1 and 2 use 'a', 'b' and 'a'.
            output.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(output);
    }
}
