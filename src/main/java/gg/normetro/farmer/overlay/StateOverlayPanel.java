/*
 * Draws a top-left overlay: a title, then five label/value rows. One row is fixed text. The other
 * four show the task manager's task, the farmer's task, and the farming tracker's patch group and
 * target. Labels are decoded once in the static block. The block runs above the constants
 * declaration, which works only because that declaration has no initializer.
 */
package gg.normetro.farmer.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import farming.patch.BirdHouseContext;
import farming.patch.FarmingTracker;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class StateOverlayPanel extends OverlayPanel {
  private static String[] labels;

  static {
    initConstants();
    initLabels();
  }

  private static int[] constants;

  private static void initConstants() {
    // Index 0 holds 10, the border size. Indices 1 to 7 hold 0 to 6, the label slots, and the 2 at
    // index 3 also serves as Cipher.DECRYPT_MODE. Index 8 holds 7, the label array length, and
    // index 9 holds 8, the DES key length in bytes.
    constants = new int[10];
    constants[0] = 0xab ^ 0xa1;
    constants[1] = (0x7f ^ 0x37 ^ (0x74 ^ 0x32)) & (6 + 119 - 67 + 109 ^ 97 + 52 - 49 + 69 ^ -" ".length());
    constants[2] = " ".length();
    constants[3] = "  ".length();
    constants[4] = "   ".length();
    constants[5] = 0xc2 ^ 0xc6;
    constants[6] = 0x5e ^ 0x5b;
    constants[7] = " ".length() ^ (0x35 ^ 0x32);
    constants[8] = 0xe ^ 9;
    constants[9] = 0x39 ^ 0x31;
  }

  private static void initLabels() {
    labels = new String[constants[8]];
    labels[constants[1]] = decodeXorText("", "");
    labels[constants[2]] = decryptDes("", "");
    labels[constants[3]] = decodeXorText("", "");
    labels[constants[4]] = decodeXorText("", "");
    labels[constants[5]] = decryptDes("", "");
    labels[constants[6]] = decrypt("", "");
    labels[constants[7]] = decryptDes("", "");
  }

  /**
   * Base64-decodes the input, then XORs each char with the key's chars in turn, wrapping back to
   * the key's start, so the key "ab" is applied as a, b, a, b.
   */
  private static String decodeXorText(String encoded, String key) {
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder decoded = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int keyIndex = constants[1];
    for (char encodedChar : encoded.toCharArray()) {
      decoded.append((char) (encodedChar ^ keyChars[keyIndex++ % keyChars.length]));
    }
    return String.valueOf(decoded);
  }

  private static String decryptDes(String cipherText, String key) {
    try {
      // Arrays.copyOf cuts the digest to 8 bytes, or zero-pads it, to fit DES.
      SecretKeySpec keySpec = new SecretKeySpec(
          Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
              constants[9]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(constants[3], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (Exception e) {
      // Any failure is printed and then falls through to return null, so that label slot holds
      // null.
      e.printStackTrace();
    }
    return null;
  }

  private static String decrypt(String cipherText, String key) {
    try {
      // Unlike decryptDes, this uses the full digest as the key, with no truncation.
      SecretKeySpec keySpec = new SecretKeySpec(
          MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
      Cipher cipher = Cipher.getInstance("");
      cipher.init(constants[3], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  private final FarmingTracker farmingTracker;

  private final SquireFarmerConfig config;

  private final SquireFarmer farmer;

  private final BirdHouseContext birdHouseContext;

  private final TaskManager taskManager;

  @Inject
  public StateOverlayPanel(FarmingTracker farmingTracker,
      BirdHouseContext birdHouseContext,
      SquireFarmerConfig config,
      SquireFarmer farmer) {
    this.farmingTracker = farmingTracker;
    this.birdHouseContext = birdHouseContext;
    this.config = config;
    this.farmer = farmer;
    // Fetched only once, so the panel keeps showing the manager the farmer had when the panel was
    // built.
    this.taskManager = farmer.getManager();
    setPosition(OverlayPosition.TOP_LEFT);
  }

  @Override
  public Dimension render(Graphics2D graphics) {
    // Pads the panel by 10 pixels on every side.
    panelComponent.setBorder(new Rectangle(constants[0], constants[0], constants[0], constants[0]));
    final String title = labels[constants[1]];
    // Rows are appended on every render call. OverlayPanel's render clears them after drawing by
    // default, so they don't pile up across frames.
    panelComponent.getChildren()
        .add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(title).build());
    panelComponent.getChildren()
        .add(LineComponent.builder().left(labels[constants[2]]).right(labels[constants[3]]).build());
    // String.valueOf shows a null task as "null" instead of throwing.
    panelComponent.getChildren().add(
        LineComponent.builder().left(labels[constants[4]]).right(String.valueOf(taskManager.getCurrentTask())).build());
    panelComponent.getChildren().add(
        LineComponent.builder().left(labels[constants[5]]).right(String.valueOf(farmer.getCurrentTask())).build());
    panelComponent.getChildren().add(LineComponent.builder().left(labels[constants[6]])
        .right(String.valueOf(farmingTracker.getCurrentPatchGroup())).build());
    panelComponent.getChildren().add(
        LineComponent.builder().left(labels[constants[7]]).right(String.valueOf(farmingTracker.getTarget())).build());

    return super.render(graphics);
  }
}
