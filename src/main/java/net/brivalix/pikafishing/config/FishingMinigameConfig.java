/*
 * Declares the fishing minigame's NeoForge config values and exposes typed readers for them.
 * register builds one nested "minigame" section. It contains sub-sections for core control, the
 * level curve, per-behavior fish movement, treasure, failure costs and the abandonment penalty.
 * Each value handle is stored in a static field or array as it is defined. The accessor methods
 * and getTreasureIconType read those handles later, so register must run before any of them. Until
 * it does, the fields are still null.
 */
package net.brivalix.pikafishing.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.brivalix.pikafishing.content.FishingDefinitions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.ModConfigSpec;

/** 钓鱼小游戏的进度、等级成长、挣扎性格、宝藏与失败惩罚参数。 */
public final class FishingMinigameConfig {

    // --- 核心控制 ---
    public static ModConfigSpec.DoubleValue INITIAL_PROGRESS;
    public static ModConfigSpec.DoubleValue INITIAL_ZONE_CENTER;
    public static ModConfigSpec.DoubleValue BASE_ZONE_WIDTH;
    public static ModConfigSpec.DoubleValue INITIAL_MARKER_VELOCITY;
    public static ModConfigSpec.DoubleValue LEFT_DRIFT_OUTSIDE_ZONE;
    public static ModConfigSpec.DoubleValue LEFT_DRIFT_INSIDE_ZONE;
    public static ModConfigSpec.DoubleValue RIGHT_CONTROL_OUTSIDE_ZONE;
    public static ModConfigSpec.DoubleValue RIGHT_CONTROL_INSIDE_ZONE;
    public static ModConfigSpec.DoubleValue VELOCITY_DAMPING;
    public static ModConfigSpec.DoubleValue PROGRESS_GAIN_IN_ZONE_WHILE_PRESSING;
    public static ModConfigSpec.DoubleValue PROGRESS_DECAY_IN_ZONE;
    public static ModConfigSpec.DoubleValue PROGRESS_DECAY_OUTSIDE_ZONE;
    public static ModConfigSpec.IntValue MAX_DURATION_TICKS;
    public static ModConfigSpec.IntValue SYNC_INTERVAL_TICKS;
    public static ModConfigSpec.IntValue PULSE_CHARGE_TICKS;
    public static ModConfigSpec.IntValue PULSE_DURATION_TICKS;
    public static ModConfigSpec.DoubleValue PULSE_PROGRESS_GAIN_PER_TICK;
    public static ModConfigSpec.DoubleValue GIANT_PROGRESS_GAIN_MULTIPLIER;

    // --- 等级曲线 ---
    public static ModConfigSpec.DoubleValue ZONE_WIDTH_PER_ROD_LEVEL;
    public static ModConfigSpec.DoubleValue MIN_ZONE_WIDTH;
    public static ModConfigSpec.DoubleValue MAX_ZONE_WIDTH;
    public static ModConfigSpec.DoubleValue MOVEMENT_MULTIPLIER_PER_LEVEL;
    public static ModConfigSpec.DoubleValue MOVEMENT_MULTIPLIER_MIN;
    public static ModConfigSpec.DoubleValue MOVEMENT_MULTIPLIER_MAX;
    public static ModConfigSpec.DoubleValue ROD_MOVEMENT_MULTIPLIER_PER_LEVEL;
    public static ModConfigSpec.DoubleValue ROD_MOVEMENT_MULTIPLIER_MIN;
    public static ModConfigSpec.DoubleValue ROD_MOVEMENT_MULTIPLIER_MAX;
    public static ModConfigSpec.DoubleValue PROGRESS_GAIN_MULTIPLIER_PER_LEVEL;
    public static ModConfigSpec.DoubleValue PROGRESS_GAIN_MULTIPLIER_MIN;
    public static ModConfigSpec.DoubleValue PROGRESS_GAIN_MULTIPLIER_MAX;
    public static ModConfigSpec.DoubleValue NON_FISH_PROGRESS_GAIN_MULTIPLIER;
    public static ModConfigSpec.IntValue INITIAL_FISHING_LEVEL;
    public static ModConfigSpec.IntValue MAX_FISHING_LEVEL;
    public static ModConfigSpec.IntValue BASE_XP_TO_NEXT;
    public static ModConfigSpec.IntValue XP_TO_NEXT_LEVEL_MULTIPLIER;
    public static ModConfigSpec.DoubleValue PERFECT_XP_BONUS;
    /**
     * Holds ten per-catch-level XP handles, for levels 0 through 9. Its length drives the
     * registration loop and the clamp in defaultLootXp, so the defaults array in register must
     * have the same length.
     */
    private static final ModConfigSpec.IntValue[] DEFAULT_LOOT_XP = new ModConfigSpec.IntValue[10];

    // --- 鱼类挣扎 ---
    public static ModConfigSpec.DoubleValue FISH_ZONE_BASE_SPEED;

    /**
     * Groups one behavior's six config handles. It keeps the handles rather than plain numbers, so
     * each behavior accessor calls get() on the handle when it is used.
     */
    private static final class BehaviorValues {
        private final ModConfigSpec.IntValue decisionTicks;
        private final ModConfigSpec.DoubleValue targetMin;
        private final ModConfigSpec.DoubleValue targetMax;
        private final ModConfigSpec.DoubleValue speed;
        private final ModConfigSpec.DoubleValue burstSpeed;
        private final ModConfigSpec.DoubleValue damping;

        private BehaviorValues(ModConfigSpec.IntValue decisionTicks, ModConfigSpec.DoubleValue targetMin,
                ModConfigSpec.DoubleValue targetMax, ModConfigSpec.DoubleValue speed,
                ModConfigSpec.DoubleValue burstSpeed, ModConfigSpec.DoubleValue damping) {
            this.decisionTicks = decisionTicks;
            this.targetMin = targetMin;
            this.targetMax = targetMax;
            this.speed = speed;
            this.burstSpeed = burstSpeed;
            this.damping = damping;
        }
    }

    /**
     * Indexed by FishBehavior ordinal and sized from the enum. registerBehavior fills one slot for
     * each of the five constants. The exhaustive switch in behaviorDescription means the enum has
     * exactly those five.
     */
    private static final BehaviorValues[] BEHAVIORS = new BehaviorValues[FishingDefinitions.FishBehavior.values().length];

    // --- 神秘宝藏 ---
    public static ModConfigSpec.DoubleValue TREASURE_APPEAR_CHANCE;
    public static ModConfigSpec.DoubleValue TREASURE_HITBOX_WIDTH;
    public static ModConfigSpec.DoubleValue TREASURE_BASE_XP_MULTIPLIER;
    public static ModConfigSpec.IntValue TREASURE_MIN_DELAY_TICKS;
    public static ModConfigSpec.IntValue TREASURE_MAX_DELAY_TICKS;
    /**
     * Each entry is a raw "item_id=icon_type" string. getTreasureIconType parses the entries on
     * every call.
     */
    public static ModConfigSpec.ConfigValue<List<? extends String>> TREASURE_ICON_MAPPINGS;

    // --- 失败惩罚 ---
    public static ModConfigSpec.IntValue UNHOOK_ROD_DAMAGE;
    public static ModConfigSpec.DoubleValue LINE_BREAK_DURABILITY_RATIO;
    public static ModConfigSpec.BooleanValue ABANDONED_MINIGAME_PENALTY;

    /**
     * Definition order is also file order. Each builder.comment call attaches to the next push or
     * define that follows it. Every push must be matched by a pop before the next sibling section,
     * or later keys end up nested in the wrong section.
     */
    public static void register(ModConfigSpec.Builder builder) {
        // Opens the outer section. The final pop at the end of this method closes it, so all keys
        // below live under "minigame".
        builder.comment("钓鱼小游戏的进度、等级成长、挣扎性格、宝藏与失败惩罚参数",
                        "Fishing minigame progress, level curve, struggle behaviors, treasure and failure penalty settings.")
                .push("minigame");
        // The core control values defined from here until the next pop are stored under
        // minigame.base_control.
        builder.comment("光标操控、进度、计时与蓄力攻击的核心参数",
                "Core marker control, progress, timer, and pulse settings.").push("base_control");
        builder.comment("小游戏开始时的初始进度（0-100）", "Initial progress when the minigame starts (0-100).");
        // Progress uses a 0 to 100 scale, while positions and widths below use a 0 to 1 scale.
        INITIAL_PROGRESS = decimal(builder, "initial_progress", 25.0D, 0.0D, 100.0D);
        builder.comment("判定区与光标的初始中心位置（0-1）",
                "Initial center position of the catch zone and the marker (0-1).");
        INITIAL_ZONE_CENTER = decimal(builder, "initial_zone_center", 0.5D, 0.0D, 1.0D);
        builder.comment("判定区的基础宽度（0-1）", "Base width of the catch zone (0-1).");
        BASE_ZONE_WIDTH = decimal(builder, "base_zone_width", 0.33D, 0.01D, 1.0D);
        builder.comment("光标的初始速度，正值向右", "Initial marker velocity; positive values move right.");
        // The range of -1 to 1 allows a starting push in either direction. Zero, the default,
        // starts the marker at rest.
        INITIAL_MARKER_VELOCITY = decimal(builder, "initial_marker_velocity", 0.0D, -1.0D, 1.0D);
        builder.comment("光标在判定区外时每刻向左的漂移速度",
                "Leftward marker drift per tick while the marker is outside the catch zone.");
        LEFT_DRIFT_OUTSIDE_ZONE = decimal(builder, "left_drift_outside_zone", 0.004D, 0.0D, 1.0D);
        builder.comment("光标在判定区内时每刻向左的漂移速度",
                "Leftward marker drift per tick while the marker is inside the catch zone.");
        LEFT_DRIFT_INSIDE_ZONE = decimal(builder, "left_drift_inside_zone", 0.0024D, 0.0D, 1.0D);
        builder.comment("光标在判定区外时按住控制键的向右加速度",
                "Rightward marker acceleration per tick while the control key is held outside the catch zone.");
        RIGHT_CONTROL_OUTSIDE_ZONE = decimal(builder, "right_control_outside_zone", 0.0085D, 0.0D, 1.0D);
        builder.comment("光标在判定区内时按住控制键的向右加速度",
                "Rightward marker acceleration per tick while the control key is held inside the catch zone.");
        RIGHT_CONTROL_INSIDE_ZONE = decimal(builder, "right_control_inside_zone", 0.0055D, 0.0D, 1.0D);
        builder.comment("光标每刻的速度阻尼倍率，越小减速越快",
                "Marker velocity damping multiplier applied every tick; smaller values slow the marker down faster.");
        VELOCITY_DAMPING = decimal(builder, "velocity_damping", 0.92D, 0.0D, 1.0D);
        builder.comment("光标位于判定区内并按住控制键时每刻获得的进度",
                "Progress gained per tick while the marker is inside the catch zone and the control key is held.");
        PROGRESS_GAIN_IN_ZONE_WHILE_PRESSING = decimal(builder, "progress_gain_in_zone_while_pressing", 1.2D, 0.0D, 100.0D);
        builder.comment("光标位于判定区内但未按住控制键时每刻损失的进度",
                "Progress lost per tick while the marker is inside the catch zone but the control key is not held.");
        PROGRESS_DECAY_IN_ZONE = decimal(builder, "progress_decay_in_zone", 0.2D, 0.0D, 100.0D);
        builder.comment("光标位于判定区外时每刻损失的进度",
                "Progress lost per tick while the marker is outside the catch zone.");
        PROGRESS_DECAY_OUTSIDE_ZONE = decimal(builder, "progress_decay_outside_zone", 1.2D, 0.0D, 100.0D);
        builder.comment("单次小游戏的最长持续时间（刻）", "Maximum duration of a single minigame in ticks.");
        // The upper bound of 72000 ticks caps a single minigame at one hour at 20 ticks per
        // second.
        MAX_DURATION_TICKS = whole(builder, "max_duration_ticks", 600, 1, 72000);
        // Uses defineInRange directly rather than the whole helper. The result is the same
        // IntValue. The minimum of 1 keeps the interval from being zero.
        SYNC_INTERVAL_TICKS = builder.comment("服务端向客户端同步小游戏状态的间隔（刻）;将该值调高可降低性能消耗，但小游戏画面会出现明显卡顿；",
                        "Interval in ticks between server-to-client minigame state syncs.")
                .defineInRange("sync_interval_ticks", 1, 1, 1200);
        builder.comment("微型脉冲浮标充能完全蓄满所需的刻数", "Ticks required to fully charge the pulse attack.");
        PULSE_CHARGE_TICKS = whole(builder, "pulse_charge_ticks", 80, 1, 72000);
        builder.comment("微型脉冲浮标释放的脉冲的持续时长（刻）", "Duration of the pulse attack in ticks.");
        PULSE_DURATION_TICKS = whole(builder, "pulse_duration_ticks", 20, 1, 72000);
        PULSE_PROGRESS_GAIN_PER_TICK = builder.comment("微型脉冲浮标释放的脉冲生效期间每刻获得的进度",
                        "Progress gained per tick while the pulse attack is active.")
                .defineInRange("pulse_progress_gain_per_tick", 2.5D, 0.0D, 100.0D);
        GIANT_PROGRESS_GAIN_MULTIPLIER = builder.comment("鱼获为巨型水产时的进度增益倍率；小于 1 的值会使进度获取减慢，"
                        + " 1 时不变，大于 1 则获取加速；",
                        "Progress gain multiplier when the catch is a giant aquatic item.")
                .defineInRange("giant_progress_gain_multiplier", 0.7D, 0.0D, 1.0D);
        // Closes base_control so the level-curve keys are not nested inside it.
        builder.pop();

        builder.comment("玩家与钓竿等级带来的缩放、等级成长曲线以及默认钓鱼经验",
                        "Player/rod level scaling, level progression, and default fishing XP.")
                .push("level_curve");
        builder.comment("钓竿等级高于鱼获等级时，每级增加的判定区宽度",
                        "Catch zone width added per rod level above the catch's item level.");
        // The lower bound is negative, so a config can make higher rod levels shrink the zone
        // instead of widening it.
        ZONE_WIDTH_PER_ROD_LEVEL = decimal(builder, "zone_width_per_rod_level", 0.05D, -1.0D, 1.0D);
        builder.comment("判定区宽度下限", "Minimum catch zone width.");
        // Each minimum and its matching maximum, here and in the multiplier pairs below, are
        // range-checked only on their own. The pair is not compared with each other here.
        MIN_ZONE_WIDTH = decimal(builder, "min_zone_width", 0.2D, 0.01D, 1.0D);
        builder.comment("判定区宽度上限", "Maximum catch zone width.");
        MAX_ZONE_WIDTH = decimal(builder, "max_zone_width", 0.67D, 0.01D, 1.0D);
        // The range of -10 to 10 lets this per-level step be negative, which reverses its
        // direction.
        MOVEMENT_MULTIPLIER_PER_LEVEL = builder.comment("玩家等级高于鱼获等级时，每级降低的光标灵敏度倍率",
                        "Marker sensitivity multiplier removed per player level above the catch's item level.")
                .defineInRange("movement_multiplier_per_level", 0.15D, -10.0D, 10.0D);
        builder.comment("光标灵敏度倍率下限", "Minimum marker sensitivity multiplier.");
        MOVEMENT_MULTIPLIER_MIN = decimal(builder, "movement_multiplier_min", 0.55D, 0.01D, 10.0D);
        builder.comment("光标灵敏度倍率上限", "Maximum marker sensitivity multiplier.");
        MOVEMENT_MULTIPLIER_MAX = decimal(builder, "movement_multiplier_max", 1.45D, 0.01D, 10.0D);
        ROD_MOVEMENT_MULTIPLIER_PER_LEVEL = builder.comment("钓竿等级高于鱼获等级时，每级降低的判定区移动速度倍率",
                        "Catch zone movement speed multiplier removed per rod level above the catch's item level.")
                .defineInRange("rod_movement_multiplier_per_level", 0.25D, -10.0D, 10.0D);
        builder.comment("判定区移动速度倍率下限", "Minimum catch zone movement speed multiplier.");
        ROD_MOVEMENT_MULTIPLIER_MIN = decimal(builder, "rod_movement_multiplier_min", 0.25D, 0.01D, 10.0D);
        builder.comment("判定区移动速度倍率上限", "Maximum catch zone movement speed multiplier.");
        ROD_MOVEMENT_MULTIPLIER_MAX = decimal(builder, "rod_movement_multiplier_max", 1.75D, 0.01D, 10.0D);

        PROGRESS_GAIN_MULTIPLIER_PER_LEVEL = builder.comment("玩家等级高于鱼获等级时，每级增加的进度增益倍率",
                        "Progress gain multiplier added per player level above the catch's item level.")
                .defineInRange("progress_gain_multiplier_per_level", 0.15D, -10.0D, 10.0D);
        builder.comment("进度增益倍率下限", "Minimum progress gain multiplier.");
        PROGRESS_GAIN_MULTIPLIER_MIN = decimal(builder, "progress_gain_multiplier_min", 0.7D, 0.01D, 10.0D);
        builder.comment("进度增益倍率上限", "Maximum progress gain multiplier.");
        PROGRESS_GAIN_MULTIPLIER_MAX = decimal(builder, "progress_gain_multiplier_max", 2.05D, 0.01D, 10.0D);

        // This value is described as replacing the level, rod and effect gain modifiers for
        // non-fish catches. It is not itself clamped by the progress_gain_multiplier min and max.
        NON_FISH_PROGRESS_GAIN_MULTIPLIER = builder.comment("非鱼类鱼获（不在 #minecraft:fishes 中）的钓鱼进度增益固定倍率",
                        "该值直接覆盖等级差与钓具、效果等其他因素带来的进度增益修正",
                        "Fixed progress gain multiplier for non-fish catches (items outside #minecraft:fishes).",
                        "The value replaces the progress gain modifiers from level difference, rods and effects.")
                .defineInRange("non_fish_progress_gain_multiplier", 2.05D, 0.01D, 10.0D);
                
        builder.comment("玩家的初始钓鱼等级", "Initial fishing level of a player.");
        INITIAL_FISHING_LEVEL = whole(builder, "initial_fishing_level", 1, 1, 99);
        builder.comment("钓鱼等级上限", "Maximum fishing level.");
        // Both level bounds share the range 1 to 99. A max below the initial level is resolved in
        // maxFishingLevel rather than here.
        MAX_FISHING_LEVEL = whole(builder, "max_fishing_level", 10, 1, 99);
        builder.comment("升到下一级所需的基础经验", "Base XP required to reach the next fishing level.");
        // The range allows up to Integer.MAX_VALUE, so code that scales this value by the
        // multiplier below has to handle int overflow itself.
        BASE_XP_TO_NEXT = whole(builder, "base_xp_to_next_level", 100, 1, Integer.MAX_VALUE);
        // This is an IntValue from 1 to 100, so the requirement can only stay the same or grow by
        // whole-number factors.
        XP_TO_NEXT_LEVEL_MULTIPLIER = builder.comment("每级所需经验的增长倍率；所需经验会以这个值进行逐级指数提升；",
                        "Multiplier applied to the XP requirement of every further level.")
                .defineInRange("xp_to_next_level_multiplier", 3, 1, 100);
        // This is a fraction rather than a percentage. For example, 1.0 doubles the XP and 0.25
        // adds a quarter.
        PERFECT_XP_BONUS = builder.comment("完美判定额外获得的经验比例，0.25 表示 +25%",
                        "Extra XP fraction granted by a perfect judgement; 0.25 means +25%.")
                .defineInRange("perfect_xp_bonus", 0.25D, 0.0D, 100.0D);
        // These are the defaults for catch levels 0 through 9, one per DEFAULT_LOOT_XP slot. The
        // array index doubles as the level.
        int[] defaults = {1, 4, 16, 32, 64, 128, 256, 512, 1024, 2048};
        // Creates keys default_loot_xp_level_0 through default_loot_xp_level_9. Each key gets its
        // own comment pair with the level number inserted.
        for (int level = 0; level < DEFAULT_LOOT_XP.length; level++) {
            DEFAULT_LOOT_XP[level] = builder.comment("鱼获等级 " + level + " 的默认钓鱼经验值",
                            "Default fishing XP for a level " + level + " catch.")
                    .defineInRange("default_loot_xp_level_" + level, defaults[level], 0, Integer.MAX_VALUE);
        }
        // Closes level_curve before the fish_behavior section opens.
        builder.pop();

        builder.comment("各挣扎性格下鱼判定区的移动方式",
                "Fish catch-zone movement by behavior.").push("fish_behavior");
        // This is defined before the per-behavior sub-sections, so it sits directly under
        // fish_behavior. Each behavior's speed multipliers scale this shared base speed.
        FISH_ZONE_BASE_SPEED = builder.comment("所有挣扎性格共用的判定区基础移动速度",
                        "Base movement speed of the catch zone, shared by every behavior.")
                .defineInRange("base_zone_speed", 0.006D, 0.0D, 1.0D);
        // The arguments are decision ticks, target min, target max, speed, burst speed and
        // damping. CALM decides least often, every 28 ticks, and keeps its targets nearest the
        // middle.
        registerBehavior(builder, FishingDefinitions.FishBehavior.CALM, 28, 0.22D, 0.78D, 0.55D, 0.55D, 0.86D);
        registerBehavior(builder, FishingDefinitions.FishBehavior.DRIFT, 18, 0.12D, 0.88D, 0.90D, 0.90D, 0.86D);
        // DART pairs a high speed with stronger damping (0.74). The zone moves fast but loses
        // velocity quickly.
        registerBehavior(builder, FishingDefinitions.FishBehavior.DART, 7, 0.08D, 0.92D, 1.60D, 1.60D, 0.74D);
        registerBehavior(builder, FishingDefinitions.FishBehavior.ERRATIC, 7, 0.05D, 0.95D, 1.50D, 1.50D, 0.86D);
        // LEGENDARY is the only behavior whose burst multiplier (2.35) differs from its normal
        // speed (1.35). It also has the widest target span, 0.03 to 0.97.
        registerBehavior(builder, FishingDefinitions.FishBehavior.LEGENDARY, 5, 0.03D, 0.97D, 1.35D, 2.35D, 0.74D);
        // Closes fish_behavior. Each registerBehavior call already popped its own sub-section.
        builder.pop();

        builder.comment("神秘宝藏的出现、拾取与经验奖励参数",
                        "Mystery treasure appearance, pickup, and XP reward settings.").push("treasure");
        builder.comment("小游戏中出现神秘宝藏的概率", "Chance for a mystery treasure to appear during the minigame.");
        TREASURE_APPEAR_CHANCE = decimal(builder, "appear_chance", 0.10D, 0.0D, 1.0D);
        builder.comment("神秘宝藏出现前的最短延迟（刻）", "Minimum delay in ticks before a mystery treasure appears.");
        // The minimum and maximum delays are checked separately against 0 to 72000. Nothing here
        // requires the minimum to be at or below the maximum.
        TREASURE_MIN_DELAY_TICKS = whole(builder, "min_delay_ticks", 20, 0, 72000);
        builder.comment("神秘宝藏出现前的最长延迟（刻）", "Maximum delay in ticks before a mystery treasure appears.");
        TREASURE_MAX_DELAY_TICKS = whole(builder, "max_delay_ticks", 60, 0, 72000);
        builder.comment("神秘宝藏的拾取判定宽度（0-1）", "Pickup hitbox width of the mystery treasure (0-1).");
        TREASURE_HITBOX_WIDTH = decimal(builder, "hitbox_width", 0.09D, 0.0D, 1.0D);
        // The lower bound of 1.0 means collecting a treasure never reduces base XP.
        TREASURE_BASE_XP_MULTIPLIER = builder.comment("拾取神秘宝藏时获得的额外钓鱼经验值倍率",
                        "Base XP multiplier applied when a mystery treasure is collected.")
                .defineInRange("collected_base_xp_multiplier", 1.5D, 1.0D, 10.0D);
        // Defaults to an empty list. The validator accepts only String elements that contain '='.
        // An entry such as "=x" still passes here and is skipped later, during parsing.
        TREASURE_ICON_MAPPINGS = builder.comment("神秘宝藏图标的额外映射",
                        "格式: \"奖励物品ID=图标类型\"，贴图文件为 treasure_<图标类型>_icon.png",
                        "此处条目会覆盖内置的宝箱图标映射",
                        "Additional mystery-treasure icon mappings.",
                        "Format: \"reward_item_id=icon_type\"; the texture file is treasure_<icon_type>_icon.png.",
                        "Entries here override the built-in chest mappings.")
                .defineListAllowEmpty("icon_mappings", ArrayList::new,
                        value -> value instanceof String text && text.contains("="));
        builder.pop();
        // Opens failure_cost, which is a sibling of treasure because the treasure section was
        // popped just before.
        builder.comment("小游戏失败时对鱼竿造成的耐久损失", "Durability costs when the minigame fails.").push("failure_cost");
        builder.comment("脱钩时鱼竿损失的耐久点数", "Durability points lost by the fishing rod when the hook escapes.");
        UNHOOK_ROD_DAMAGE = whole(builder, "unhook_rod_damage", 2, 0, Integer.MAX_VALUE);
        LINE_BREAK_DURABILITY_RATIO = builder.comment("断线时鱼竿损失的最大耐久比例，0.20 表示 20%",
                        "Fraction of the rod's maximum durability lost on a line break; 0.20 means 20%.")
                .defineInRange("line_break_durability_ratio", 0.20D, 0.0D, 1.0D);
        builder.pop();

        builder.comment("小游戏被切换钓竿或无效状态打断时，是否给所有鱼竿施加冷却",
                        "Apply a fishing-rod cooldown when a running minigame is interrupted by switching rods or an invalid state.")
                .push("abandonment_penalty");
        builder.comment("是否启用中断惩罚", "Whether the interruption penalty is enabled.");
        ABANDONED_MINIGAME_PENALTY = builder.define("enabled", true);
        builder.pop();

        // Closes the outer "minigame" section opened at the top of this method.
        builder.pop();
    }

    /**
     * Writes one sub-section named after the behavior and stores its six handles in BEHAVIORS at
     * that behavior's ordinal. All sub-sections share the same key names, so the section name
     * alone tells the behaviors apart.
     */
    private static void registerBehavior(ModConfigSpec.Builder builder, FishingDefinitions.FishBehavior behavior,
            int decisionTicks, double targetMin, double targetMax, double speed, double burstSpeed, double damping) {
        builder.comment(behaviorDescription(behavior, true), behaviorDescription(behavior, false))
                .push(behavior.name().toLowerCase(Locale.ROOT));
        builder.comment("两次改变目标位置之间的间隔（刻）", "Ticks between two target-position decisions.");
        ModConfigSpec.IntValue decision = whole(builder, "decision_ticks", decisionTicks, 1, 72000);
        builder.comment("判定区目标位置的下限（0-1）", "Lower bound of the catch zone target position (0-1).");
        ModConfigSpec.DoubleValue min = decimal(builder, "target_min", targetMin, 0.0D, 1.0D);
        builder.comment("判定区目标位置的上限（0-1）", "Upper bound of the catch zone target position (0-1).");
        ModConfigSpec.DoubleValue max = decimal(builder, "target_max", targetMax, 0.0D, 1.0D);
        builder.comment("判定区常规移动的速度倍率", "Movement speed multiplier of the catch zone under normal movement.");
        ModConfigSpec.DoubleValue speedMultiplier = decimal(builder, "speed_multiplier", speed, 0.0D, 100.0D);
        builder.comment("判定区冲刺时的速度倍率", "Movement speed multiplier while the catch zone bursts.");
        ModConfigSpec.DoubleValue burstSpeedMultiplier = decimal(builder, "burst_speed_multiplier", burstSpeed, 0.0D,
                100.0D);
        builder.comment("判定区速度的阻尼倍率，越小减速越快",
                        "Velocity damping multiplier of the catch zone; smaller values slow it down faster.");
        ModConfigSpec.DoubleValue dampingValue = decimal(builder, "velocity_damping", damping, 0.0D, 1.0D);
        // Storing by ordinal is what lets the behavior accessors find these handles with a plain
        // array lookup.
        BEHAVIORS[behavior.ordinal()] = new BehaviorValues(decision, min, max, speedMultiplier, burstSpeedMultiplier,
                dampingValue);
        builder.pop();
    }

    /**
     * Returns the Chinese text when chinese is true and the English text otherwise. This matches
     * the two-line comment pattern used for every other entry.
     */
    private static String behaviorDescription(FishingDefinitions.FishBehavior behavior, boolean chinese) {
        // This switch expression has no default, so it must cover every constant. Adding a
        // behavior to the enum would require a new case here as well as a registerBehavior call.
        return switch (behavior) {
            case CALM -> chinese
                    ? "平静：移动缓慢、停留时间长"
                    : "Calm: the catch zone moves slowly and holds still for longer.";
            case DRIFT -> chinese
                    ? "漂移：判定区持续缓慢漂移"
                    : "Drift: the catch zone keeps drifting slowly.";
            case DART -> chinese
                    ? "冲刺：判定区频繁短距离冲刺"
                    : "Dart: the catch zone makes frequent short dashes.";
            case ERRATIC -> chinese
                    ? "紊乱：判定区频繁改变方向"
                    : "Erratic: the catch zone changes direction unpredictably.";
            case LEGENDARY -> chinese
                    ? "传说：判定区范围最宽、冲刺极快"
                    : "Legendary: the widest catch zone with the fastest bursts.";
        };
    }

    /**
     * This helper pins the double overload of defineInRange, so the result is typed as
     * DoubleValue.
     */
    private static ModConfigSpec.DoubleValue decimal(ModConfigSpec.Builder builder, String key, double defaultValue,
            double min, double max) {
        return builder.defineInRange(key, defaultValue, min, max);
    }

    /**
     * Without this int helper, an int default could be passed where a double is expected and
     * produce the wrong value type.
     */
    private static ModConfigSpec.IntValue whole(ModConfigSpec.Builder builder, String key, int defaultValue, int min,
            int max) {
        return builder.defineInRange(key, defaultValue, min, max);
    }

    /**
     * Narrows the stored double to float. This is the form the behavior accessors return.
     */
    public static float value(ModConfigSpec.DoubleValue value) {
        return value.get().floatValue();
    }

    public static int initialFishingLevel() {
        return INITIAL_FISHING_LEVEL.get();
    }

    /**
     * Guards against a config whose maximum is below the initial level. For example, initial 20
     * with max 10 yields 20, so the maximum is never lower than the starting level.
     */
    public static int maxFishingLevel() {
        return Math.max(initialFishingLevel(), MAX_FISHING_LEVEL.get());
    }

    /**
     * Clamps the level into 0 through 9 before indexing. For example, level -3 reads slot 0
     * (default 1) and level 15 reads slot 9 (default 2048).
     */
    public static int defaultLootXp(int level) {
        return DEFAULT_LOOT_XP[Math.max(0, Math.min(level, DEFAULT_LOOT_XP.length - 1))].get();
    }

    /**
     * This and the five behavior accessors below look up the behavior's slot by ordinal. They read
     * the current value from the stored handle on each call.
     */
    public static int behaviorDecisionTicks(FishingDefinitions.FishBehavior behavior) {
        return BEHAVIORS[behavior.ordinal()].decisionTicks.get();
    }

    /**
     * Returns the lower bound of the zone target as a float from 0 to 1.
     */
    public static float behaviorTargetMin(FishingDefinitions.FishBehavior behavior) {
        return value(BEHAVIORS[behavior.ordinal()].targetMin);
    }

    public static float behaviorTargetMax(FishingDefinitions.FishBehavior behavior) {
        return value(BEHAVIORS[behavior.ordinal()].targetMax);
    }

    public static float behaviorSpeed(FishingDefinitions.FishBehavior behavior) {
        return value(BEHAVIORS[behavior.ordinal()].speed);
    }

    public static float behaviorBurstSpeed(FishingDefinitions.FishBehavior behavior) {
        return value(BEHAVIORS[behavior.ordinal()].burstSpeed);
    }

    public static float behaviorDamping(FishingDefinitions.FishBehavior behavior) {
        return value(BEHAVIORS[behavior.ordinal()].damping);
    }

    /** 内置的宝箱物品 → 图标类型映射，贴图文件为 treasure_&lt;类型&gt;_icon.png。 */
    private static final Map<String, String> BUILT_IN_TREASURE_ICONS = Map.ofEntries(
            Map.entry("pikafishing:chest_normal", "normal"),
            Map.entry("pikafishing:chest_gold", "gold"),
            Map.entry("pikafishing:chest_nether", "nether"),
            Map.entry("pikafishing:chest_sea", "sea"),
            Map.entry("pikafishing:chest_heart", "heart"),
            Map.entry("pikafishing:chest_end", "end"),
            Map.entry("pikafishing:chest_cave", "cave"),
            Map.entry("pikafishing:chest_ice", "ice"),
            Map.entry("pikafishing:chest_sky", "sky"),
            Map.entry("pikafishing:chest_jungle", "jungle"),
            Map.entry("pikafishing:chest_mountain", "mountain"),
            Map.entry("pikafishing:chest_desert", "desert")
    );

    /** 查询奖励物品对应的图标类型；无映射或类型不合法时返回空字符串。 */
    public static String getTreasureIconType(ItemStack rewardItem) {
        // A null or empty stack has no item id to match, so the method returns "" straight away.
        if (rewardItem == null || rewardItem.isEmpty()) {
            return "";
        }
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(rewardItem.getItem());
        // This guard returns "" rather than building a string from a missing key.
        if (id == null) {
            return "";
        }

        // 先查内置映射，再应用自定义映射（覆盖内置）
        String iconType = BUILT_IN_TREASURE_ICONS.getOrDefault(id.toString(), "");
        // Custom entries are applied in list order on top of the built-in value, so the last
        // matching entry wins. For example, "pikafishing:chest_gold=sea" turns the result from
        // "gold" into "sea".
        for (String mapping : TREASURE_ICON_MAPPINGS.get()) {
            int separator = mapping.indexOf('=');
            // Skips entries that have no key or no value. For example, "=gold" has its separator
            // at 0, and "minecraft:cod=" has its separator as the last character.
            if (separator <= 0 || separator == mapping.length() - 1) {
                continue;
            }
            // Both sides are compared as full "namespace:path" strings. Only the key part is
            // trimmed here, so "minecraft:cod = x" still matches.
            if (id.toString().equals(mapping.substring(0, separator).trim())) {
                iconType = mapping.substring(separator + 1).trim();
            }
        }
        // 仅保留合法的图标类型
        return iconType.matches("[a-z0-9_./-]+") ? iconType : "";
    }

    /**
     * Private and empty, because the class only exposes static members.
     */
    private FishingMinigameConfig() {
    }
}
