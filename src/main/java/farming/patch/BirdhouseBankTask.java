/*
 * Runs one banking step of the birdhouse run per call. Each call to run checks the config, the
 * farmer's current task, the shared bank state and the inventory. It then does at most one thing
 * (deposit, withdraw, open the bank or walk to it) and returns a flag taken from the constants
 * table. A static initializer fills the constants and strings tables before any instance exists.
 * run reads those tables for its return values, two item ids and three item names, and the small
 * helpers at the end each wrap a single comparison.
 */
package farming.patch;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Banking for birdhouse stuff", blocking = true, priority = 10)
public class BirdhouseBankTask extends Task {

    /**
     * Shared bank state: a null current space ends run early, and the withdraw amount sets how
     * many birdhouse items are withdrawn.
     */
    protected final BirdhouseBankState bankState;
    protected final SquireFarmerConfig config;

    private final SquireFarmer farmer;


    /**
     * Three entries filled once by initStrings; run uses them as item names to check for and
     * deposit.
     */
    private static String[] strings;
    /**
     * Six ints set by initConstants: run returns constants[3] != 0 after acting and constants[0]
     * != 0 on its early exits, and uses constants[2] and constants[4] as item ids.
     */
    private static int[] constants;

    // Deposits the first item id pair (id and id + 1) found in the inventory
    private boolean depositProduce() {
        // Only the first matching pair in CompostType.values() order is deposited per call, so an
        // inventory holding several pairs is emptied over several calls.
        for (CompostType produce : CompostType.values()) {
            if (Inventory.contains(produce.getItemId(), produce.getItemId() + 1)) {
                Bank.depositAll(produce.getItemId(), produce.getItemId() + 1);
                return true;
            }
        }

        return false;
    }

    @Inject
    public BirdhouseBankTask(SquireFarmer farmer, BirdhouseBankState bankState, SquireFarmerConfig config) {
        this.farmer=farmer;
        this.bankState = bankState;
        this.config = config;
    }

    @Override
    public boolean run() {

        // The first three exits cover birdhouses disabled, a current task other than BIRD_HOUSE
        // (compared by reference) and no current space.
        if (isZero(config.birdhouses_enabled() ? 1 : 0)) {
            return constants[0] != 0;
        }

        if (isNotSame(farmer.getCurrentTask(), FarmObjectType.BIRD_HOUSE)) {
            return constants[0] != 0;
        }

        if (isNull(bankState.getCurrentSpace())) {
            return constants[0] != 0;
        }

        // Computed once so the skip check and the open-bank deposit branch see the same answer.
        var depositableInventory = Stream.of(BirdhouseDepositItems.values()).anyMatch(depositItem -> Inventory.contains(depositItem.getItemId()));

        // With nothing left to withdraw, run exits only if the inventory holds at least
        // constants[1] of ids constants[2] and constants[4] combined, holds some ingredient and
        // holds nothing depositable.
        if (isZero(bankState.getWithdrawAmount())) {
            if (isAtLeast(Inventory.getCount(constants[2], constants[4]), constants[1])
                    && isNonZero(Inventory.contains(item -> Stream.of(BirdhouseIngredients.values()).anyMatch(ingredient -> isEqual(ingredient.getItemId(), item.getId()) ? constants[3] != 0 : constants[0] != 0)) ? 1 : 0)
                    && isZero(depositableInventory ? 1 : 0)) {
                return constants[0] != 0;
            }
        }

        // Inside an open bank the branches are tried in priority order and each returns after one
        // action, so a full restock takes several calls.
        if (isNonZero(Bank.isOpen() ? 1 : 0)) {
            if (isNonZero(depositProduce() ? 1 : 0)) {
                return constants[3] != 0;
            }

            if (isNonZero(depositableInventory ? 1 : 0)) {
                Bank.depositAll(item -> Stream.of(BirdhouseDepositItems.values()).anyMatch(depositItem -> isEqual(item.getId(), depositItem.getItemId()) ? constants[3] != 0 : constants[0] != 0));
                return constants[3] != 0;
            }

            if (isNonZero(Inventory.contains(strings[0]) ? 1 : 0)) {
                Bank.depositAll(strings[1], strings[2]);
                return constants[3] != 0;
            }

            // If no ingredient is held, every bank item whose id matches any BirdhouseIngredients
            // id is withdrawn in one action.
            if (isZero(Inventory.contains(item -> Stream.of(BirdhouseIngredients.values()).anyMatch(ingredient -> isEqual(ingredient.getItemId(), item.getId()) ? constants[3] != 0 : constants[0] != 0)) ? 1 : 0)) {
                Bank.withdrawAll(item -> Stream.of(BirdhouseIngredients.values()).anyMatch(ingredient -> isEqual(ingredient.getItemId(), item.getId()) ? constants[3] != 0 : constants[0] != 0), Bank.WithdrawMode.ITEM);
                return constants[3] != 0;
            }

            // constants[3] is one, so each of these two ids is withdrawn as a single item, one id
            // per call, before any birdhouses.
            if (isZero(Inventory.contains(constants[2]) ? 1 : 0)) {
                Bank.withdraw(constants[2], constants[3], Bank.WithdrawMode.ITEM);
            }else {
                if (isZero(Inventory.contains(constants[4]) ? 1 : 0)) {
                    Bank.withdraw(constants[4], constants[3], Bank.WithdrawMode.ITEM);
                } else {
                    var type = config.birdhouse_type();
                    // The predicate is true for the configured type's item id or its alternate id,
                    // and bankState's withdraw amount of those is taken.
                    Bank.withdraw(item -> isNotEqual(item.getId(), type.getItemId()) && !isEqual(item.getId(), type.getAlternateItemId()) ? constants[0] != 0 : constants[3] != 0, bankState.getWithdrawAmount(), Bank.WithdrawMode.ITEM);
                }
            }

            return constants[3] != 0;
        }

        // When open succeeds the call ends; otherwise it walks toward the nearest common bank, and
        // both paths report that the task acted.
        if (isNonZero(Bank.open() ? 1 : 0)) {
            return constants[3] != 0;
        }

        Movement.walkTo(BankLocation.getNearestCommon());

        return constants[3] != 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotSame(Object o1, Object o2) {
        return o1 != o2;
    }

    private static boolean isNotEqual(int n, int other) {
        return n != other;
    }

    private static String decrypt(String encoded, String key) {
        try {
            // The UTF-8 key is hashed and the digest becomes the secret key, then the
            // Base64-decoded input is decrypted. Any exception is printed and yields null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isLessThan(int n, int other) {
        return n < other;
    }

    /**
     * The input is Base64-decoded first, then each char is XORed with the key chars in turn. The
     * key repeats, so a two-char key is applied alternately to successive chars.
     */
    private static String decodeBase64Xor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        for (char c : encoded.toCharArray()) {
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex = keyIndex + 1;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isAtLeast(int n, int other) {
        return n >= other;
    }

    private static boolean isEqual(int n, int other) {
        return n == other;
    }
    static {
        // initConstants must run first: initStrings sizes and indexes its array from constants,
        // and both decoders read it.
        BirdhouseBankTask.initConstants();
        BirdhouseBankTask.initStrings();
    }

    private static void initConstants() {
        constants = new int[6];
        BirdhouseBankTask.constants[0] = (0x50 ^ 0x4F ^ (0x7B ^ 0x29)) & (0xCA ^ 0x99 ^ (0x49 ^ 0x57) ^ -" ".length());
        BirdhouseBankTask.constants[1] = "  ".length();
        BirdhouseBankTask.constants[2] = ~0x4100 & 0x47DB;
        BirdhouseBankTask.constants[3] = " ".length();
        BirdhouseBankTask.constants[4] = -(~0x134 & 0x7535) & ~0x200 & 0x7F2B;
        BirdhouseBankTask.constants[5] = "   ".length();
    }

    private static void initStrings() {
        // The array length is constants[5], three ("   ".length()), and it is filled at slots
        // constants[0], constants[3] and constants[1].
        strings = new String[BirdhouseBankTask.constants[5]];
        BirdhouseBankTask.strings[BirdhouseBankTask.constants[0]] = BirdhouseBankTask.decrypt("", "");
        BirdhouseBankTask.strings[BirdhouseBankTask.constants[3]] = BirdhouseBankTask.decodeBase64Xor("", "");
        BirdhouseBankTask.strings[BirdhouseBankTask.constants[1]] = BirdhouseBankTask.decodeBase64Xor("", "");
    }

}
