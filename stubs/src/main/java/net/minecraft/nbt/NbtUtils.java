// Plain stand-in for Minecraft's NbtUtils (net.minecraft.nbt.NbtUtils).
package net.minecraft.nbt;

import java.util.UUID;

public final class NbtUtils {
    private NbtUtils() {
    }

    /**
     * True when every entry of expected is found in actual (compounds compared key by key; lists
     * element by element when strict, otherwise each expected element must match some actual one).
     */
    public static boolean compareNbt(Tag expected, Tag actual, boolean compareListsStrictly) {
        if (expected == actual || expected == null) {
            return true;
        }
        if (actual == null) {
            return false;
        }
        if (!expected.getClass().equals(actual.getClass())) {
            return false;
        }
        if (expected instanceof CompoundTag expectedCompound) {
            CompoundTag actualCompound = (CompoundTag) actual;
            for (String key : expectedCompound.getAllKeys()) {
                if (!compareNbt(expectedCompound.get(key), actualCompound.get(key), compareListsStrictly)) {
                    return false;
                }
            }
            return true;
        }
        // The flag works the other way round in Minecraft: there true selects this any-order
        // matching and false plain equals; Minecraft also fails when actual has fewer elements, so
        // [1b,1b] against [1b] is false there but true here.
        if (expected instanceof ListTag expectedList && !compareListsStrictly) {
            ListTag actualList = (ListTag) actual;
            if (expectedList.isEmpty()) {
                return actualList.isEmpty();
            }
            for (Tag wanted : expectedList) {
                boolean found = false;
                for (Tag present : actualList) {
                    if (compareNbt(wanted, present, false)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return false;
                }
            }
            return true;
        }
        return expected.equals(actual);
    }

    public static IntArrayTag createUUID(UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public static UUID loadUUID(Tag tag) {
        if (!(tag instanceof IntArrayTag array) || array.size() != 4) {
            throw new IllegalArgumentException("Expected UUID-Tag to be of type int array of length 4");
        }
        int[] ints = array.getAsArray();
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    public static String toPrettyString(Tag tag) {
        return tag.toString();
    }
}
