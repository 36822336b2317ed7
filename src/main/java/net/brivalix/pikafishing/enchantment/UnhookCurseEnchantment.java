/*
 * Non-instantiable class with a private constructor and no other members.
 */
package net.brivalix.pikafishing.enchantment;

/**
 * 不可实例化的占位类，不注册任何附魔。
 */
public final class UnhookCurseEnchantment {
    private UnhookCurseEnchantment() {
    }
}
