/*
 * Builds the operator-only /pikafishing command tree when NeoForge asks for commands, and
 * implements each leaf as a private static handler. Each handler takes the already parsed
 * arguments, calls a static helper (config reload, strong-wind timer, fish weight, fishing level
 * and XP, or guide book data), then reports through translatable chat messages. Where a target is
 * optional, the branch without one resolves the executing player with getPlayerOrException, so
 * those forms fail when run from a non-player source. Handlers return 1 on success, 0 on failure,
 * or a count for the multi-target guide commands, which is what Brigadier hands to callers such as
 * execute store.
 */
package net.brivalix.pikafishing.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.brivalix.pikafishing.config.PikafishingConfig;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Lets NeoForge find this class's static SubscribeEvent methods for the given mod id, so
 * onRegisterCommands needs no manual registration call.
 */
@EventBusSubscriber(modid = "pikafishing")
public class PikafishingCommand {

    /**
     * Runs whenever the server builds its command dispatcher, so the whole tree is re-registered
     * from scratch each time and must not depend on state from an earlier run.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The permission check on the root node gates every child, so all branches below need
        // level 2. Brigadier tries a matching literal child before argument children, so under
        // level and xp a bare add, remove or set is read as the subcommand rather than as a player
        // name. Numeric arguments are range-checked by the parser before any handler runs: amounts
        // are at least 1, xp set and strong_winds seconds are at least 0, and level set is limited
        // to 1 through 10.
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Operator-only /pikafishing command tree (permission level 2).
        dispatcher.register(
                Commands.literal("pikafishing")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("config")
                                .then(Commands.literal("reload")
                                        .executes(ctx -> reloadConfig(ctx.getSource()))))
                        .then(Commands.literal("strong_winds")
                                .then(Commands.literal("clear")
                                        .executes(ctx -> strongWindsClear(ctx.getSource())))
                                .then(Commands.literal("get")
                                        .executes(ctx -> strongWindsGet(ctx.getSource())))
                                .then(Commands.literal("set")
                                        .then(Commands.argument("seconds", IntegerArgumentType.integer(0))
                                                .executes(ctx -> strongWindsSet(ctx.getSource(),
                                                        IntegerArgumentType.getInteger(ctx, "seconds"))))))
                        .then(Commands.literal("giant")
                                .requires(source -> source.hasPermission(2))
                                .executes(ctx -> makeMainHandGiant(ctx.getSource(), ctx.getSource().getPlayerOrException())))
                        // 指南书 GM 命令 — 默认应用到自己，可选 target 应用到他人
                        // (传 @a 时是多目标版本，报告应用到多少人)。
                        .then(Commands.literal("guide")
                                .then(Commands.literal("unlock_all")
                                        .executes(ctx -> guideUnlockAll(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                                        .then(Commands.argument("target", EntityArgument.players())
                                                .executes(ctx -> guideUnlockAll(ctx.getSource(), EntityArgument.getPlayers(ctx, "target")))))
                                .then(Commands.literal("lock_all")
                                        .executes(ctx -> guideLockAll(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                                        .then(Commands.argument("target", EntityArgument.players())
                                                .executes(ctx -> guideLockAll(ctx.getSource(), EntityArgument.getPlayers(ctx, "target")))))
                                .then(Commands.literal("clear_first_catches")
                                        .executes(ctx -> guideClearFirstCatches(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                                        .then(Commands.argument("target", EntityArgument.players())
                                                .executes(ctx -> guideClearFirstCatches(ctx.getSource(), EntityArgument.getPlayers(ctx, "target")))))
                                .then(Commands.literal("milestone_test")
                                        .then(Commands.argument("enabled", BoolArgumentType.bool())
                                                .executes(ctx -> guideMilestoneTest(ctx.getSource(),
                                                        ctx.getSource().getPlayerOrException(),
                                                        BoolArgumentType.getBool(ctx, "enabled")))
                                                .then(Commands.argument("target", EntityArgument.player())
                                                        .executes(ctx -> guideMilestoneTest(ctx.getSource(),
                                                                EntityArgument.getPlayer(ctx, "target"),
                                                                BoolArgumentType.getBool(ctx, "enabled"))))))
                                )
                        // 玩家等级命令（获取/添加/移除/设置钓鱼等级）。
                        // target 可选，默认打到自己.
                        .then(Commands.literal("level")
                                .executes(ctx -> levelGet(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                                .then(Commands.argument("target", EntityArgument.player())
                                        .executes(ctx -> levelGet(ctx.getSource(), EntityArgument.getPlayer(ctx, "target")))
                                        .then(Commands.literal("add")
                                                .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                                        .executes(ctx -> levelAdd(ctx.getSource(),
                                                                EntityArgument.getPlayer(ctx, "target"),
                                                                IntegerArgumentType.getInteger(ctx, "amount")))))
                                        .then(Commands.literal("remove")
                                                .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                                        .executes(ctx -> levelRemove(ctx.getSource(),
                                                                EntityArgument.getPlayer(ctx, "target"),
                                                                IntegerArgumentType.getInteger(ctx, "amount")))))
                                        .then(Commands.literal("set")
                                                .then(Commands.argument("level", IntegerArgumentType.integer(1, 10))
                                                        .executes(ctx -> levelSet(ctx.getSource(),
                                                                EntityArgument.getPlayer(ctx, "target"),
                                                                IntegerArgumentType.getInteger(ctx, "level"))))))
                                .then(Commands.literal("add")
                                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> levelAdd(ctx.getSource(),
                                                        ctx.getSource().getPlayerOrException(),
                                                        IntegerArgumentType.getInteger(ctx, "amount")))))
                                .then(Commands.literal("remove")
                                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> levelRemove(ctx.getSource(),
                                                        ctx.getSource().getPlayerOrException(),
                                                        IntegerArgumentType.getInteger(ctx, "amount")))))
                                .then(Commands.literal("set")
                                        .then(Commands.argument("level", IntegerArgumentType.integer(1, 10))
                                                .executes(ctx -> levelSet(ctx.getSource(),
                                                        ctx.getSource().getPlayerOrException(),
                                                        IntegerArgumentType.getInteger(ctx, "level"))))))
                        // 玩家经验命令.
                        // target 可选，默认打到自己.
                        .then(Commands.literal("xp")
                                .executes(ctx -> xpGet(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                                .then(Commands.argument("target", EntityArgument.player())
                                        .executes(ctx -> xpGet(ctx.getSource(), EntityArgument.getPlayer(ctx, "target")))
                                        .then(Commands.literal("add")
                                                .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                                        .executes(ctx -> xpAdd(ctx.getSource(),
                                                                EntityArgument.getPlayer(ctx, "target"),
                                                                IntegerArgumentType.getInteger(ctx, "amount")))))
                                        .then(Commands.literal("remove")
                                                .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                                        .executes(ctx -> xpRemove(ctx.getSource(),
                                                                EntityArgument.getPlayer(ctx, "target"),
                                                                IntegerArgumentType.getInteger(ctx, "amount")))))
                                        .then(Commands.literal("set")
                                                .then(Commands.argument("amount", IntegerArgumentType.integer(0))
                                                        .executes(ctx -> xpSet(ctx.getSource(),
                                                                EntityArgument.getPlayer(ctx, "target"),
                                                                IntegerArgumentType.getInteger(ctx, "amount"))))))
                                .then(Commands.literal("add")
                                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> xpAdd(ctx.getSource(),
                                                        ctx.getSource().getPlayerOrException(),
                                                        IntegerArgumentType.getInteger(ctx, "amount")))))
                                .then(Commands.literal("remove")
                                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> xpRemove(ctx.getSource(),
                                                        ctx.getSource().getPlayerOrException(),
                                                        IntegerArgumentType.getInteger(ctx, "amount")))))
                                .then(Commands.literal("set")
                                        .then(Commands.argument("amount", IntegerArgumentType.integer(0))
                                                .executes(ctx -> xpSet(ctx.getSource(),
                                                        ctx.getSource().getPlayerOrException(),
                                                        IntegerArgumentType.getInteger(ctx, "amount"))))))
        );
    }

    /**
     * {@code /pikafishing giant} — turns the fish held in the main hand into a
     * giant catch.
     *
     * <p>Behavior:
     * <ul>
     *   <li>Main hand empty → fail.</li>
     *   <li>Stack count other than 1 → fail.</li>
     *   <li>No fish weight data on the item → fail.</li>
     *   <li>Otherwise → recompute the weight, then
     *       {@code FishWeightCalculator#markAsGiant} marks the stack as giant.</li>
     * </ul>
     */
    private static int makeMainHandGiant(CommandSourceStack source, ServerPlayer player) {
        // Only the main hand is examined, and the checks run in order, so the first failing check
        // decides the message and the 0 result.
        ItemStack stack = player.getMainHandItem();
        // An empty hand has no item to mark, so this stops before any weight lookup.
        if (stack.isEmpty()) {
            source.sendFailure(Component.translatable("commands.pikafishing.giant.empty_hand"));
            return 0;
        }
        // Rejecting counts other than 1 keeps a whole stack from being turned giant at once; a
        // stack of 5 fish fails here.
        if (stack.getCount() != 1) {
            source.sendFailure(Component.translatable("commands.pikafishing.giant.stack_size"));
            return 0;
        }
        // Items that carry no fish weight data are refused, so the calculation below only ever
        // runs on stacks that already have a weight.
        if (!net.brivalix.pikafishing.fishing.FishWeightCalculator.hasWeight(stack)) {
            source.sendFailure(Component.translatable("commands.pikafishing.giant.no_weight"));
            return 0;
        }

        // A fresh weight is computed for the held stack in the player's current level; its
        // weightKg feeds the giant mark and its formatted text goes into the success message.
        var result = net.brivalix.pikafishing.fishing.FishWeightCalculator.calculate(
                stack, player.level(), 1, true, 1.0f);
        // Marks the same stack instance the player is holding, so the change applies directly to
        // the item in hand without re-setting the slot.
        net.brivalix.pikafishing.fishing.FishWeightCalculator.markAsGiant(stack, result.weightKg());

        // The true flag lets the success message be logged and relayed to other operators, unlike
        // the read-only queries below, which pass false and only answer the sender.
        source.sendSuccess(() -> Component.translatable(
                "commands.pikafishing.giant.success",
                stack.getDisplayName(),
                result.formatted()
        ), true);
        // Returning 1 tells Brigadier that exactly one item was changed.
        return 1;
    }

    /**
     * {@code /pikafishing config reload} — reloads the common config.
     */
    private static int reloadConfig(CommandSourceStack source) {
        // Reload happens before the message, so if the reload throws, the success message is never
        // sent and the command reports an error instead.
        PikafishingConfig.reloadCommonConfig();
        // Broadcast to operators because a config reload affects the whole server.
        source.sendSuccess(() -> Component.translatable("commands.pikafishing.config.reload"), true);
        return 1;
    }

    /**
     * {@code /pikafishing strong_winds clear} — clears the strong-wind timer.
     */
    private static int strongWindsClear(CommandSourceStack source) {
        // Acts on the level the command source is in, so running it from another dimension clears
        // that dimension's timer only.
        net.brivalix.pikafishing.weather.StrongWindsData.clear(source.getLevel());
        source.sendSuccess(() -> Component.translatable("commands.pikafishing.strong_winds.clear"), true);
        return 1;
    }

    /**
     * {@code /pikafishing strong_winds get} — reports whether wind is currently
     * blowing and how many seconds remain (rounded up).
     */
    private static int strongWindsGet(CommandSourceStack source) {
        // The remaining time comes back in ticks; zero or a negative value means no wind is
        // active.
        long remaining = net.brivalix.pikafishing.weather.StrongWindsData.remainingTicks(source.getLevel());
        // Returning 0 when inactive lets execute store or conditions tell active from inactive
        // wind.
        if (remaining <= 0) {
            source.sendSuccess(() -> Component.translatable("commands.pikafishing.strong_winds.get.inactive"), false);
            return 0;
        }
        // Rounds ticks up to whole seconds at 20 ticks per second: 1 tick gives (1+19)/20 = 1, 20
        // ticks gives 1, and 21 ticks gives 40/20 = 2, so any time left never shows as 0 seconds.
        long seconds = (remaining + 19) / 20;
        source.sendSuccess(() -> Component.translatable("commands.pikafishing.strong_winds.get", seconds), false);
        return 1;
    }

    /**
     * {@code /pikafishing strong_winds set <seconds>} — sets the strong-wind
     * duration.
     */
    private static int strongWindsSet(CommandSourceStack source, int seconds) {
        // The cast to long before multiplying keeps large inputs from overflowing int; for example
        // 2,147,483,647 seconds becomes about 42.9 billion ticks instead of wrapping negative. A
        // value of 0 sets a zero duration.
        net.brivalix.pikafishing.weather.StrongWindsData.setDurationTicks(
                source.getLevel(), (long) seconds * 20L);
        source.sendSuccess(() -> Component.translatable(
                "commands.pikafishing.strong_winds.set", seconds), true);
        return 1;
    }

    /**
     * {@code /pikafishing level [target]}. Reports the player's current
     * fishing level, current XP, and XP needed for the next level.
     */
    private static int levelGet(CommandSourceStack source, ServerPlayer target) {
        // Reads level, current XP and XP to next level as three separate calls against the same
        // player.
        int lv = net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData.getLevel(target);
        int xp = net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData.getCurrentXp(target);
        int next = net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData.getXpToNextLevel(target);
        // Arguments are passed as name, level, XP, next; the translation key's placeholders must
        // follow this order, which differs from xpGet.
        source.sendSuccess(() -> Component.translatable(
                "commands.pikafishing.level.get",
                target.getDisplayName(), lv, xp, next
        ), false);
        return 1;
    }

    /**
     * {@code /pikafishing level add <amount>} — adds fishing levels.
     */
    private static int levelAdd(CommandSourceStack source, ServerPlayer target, int amount) {
        // The parser already guarantees amount is at least 1; any upper bound on the resulting
        // level is left to PlayerFishingLevelData.
        net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData.addLevels(target, amount);
        source.sendSuccess(() -> Component.translatable(
                "commands.pikafishing.level.add", target.getDisplayName(), amount
        ), true);
        return 1;
    }

    /**
     * {@code /pikafishing level remove <amount>} — removes fishing levels.
     */
    private static int levelRemove(CommandSourceStack source, ServerPlayer target, int amount) {
        // The message echoes the requested amount, not the number of levels actually removed, so
        // it reads the same even if the helper clamps the result.
        net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData.removeLevels(target, amount);
        source.sendSuccess(() -> Component.translatable(
                "commands.pikafishing.level.remove", target.getDisplayName(), amount
        ), true);
        return 1;
    }

    /**
     * {@code /pikafishing level set <level>} — sets the player's fishing
     * level [1, 10].
     */
    private static int levelSet(CommandSourceStack source, ServerPlayer target, int level) {
        // The parser limits level to 1 through 10, so the helper never receives a value outside
        // that range from this command.
        net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData.setLevel(target, level);
        source.sendSuccess(() -> Component.translatable(
                "commands.pikafishing.level.set", target.getDisplayName(), level
        ), true);
        return 1;
    }

    /**
     * {@code /pikafishing xp [target]}. Reports current fishing XP, the
     * requirement to reach the next fishing level, and the player's current
     * fishing level.
     */
    private static int xpGet(CommandSourceStack source, ServerPlayer target) {
        // Reads the same three values as levelGet so both commands show one consistent set of
        // data.
        int level = net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData.getLevel(target);
        int xp = net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData.getCurrentXp(target);
        int next = net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData.getXpToNextLevel(target);
        // Argument order here is name, XP, next, level, unlike levelGet; changing it requires
        // matching the xp.get translation placeholders.
        source.sendSuccess(() -> Component.translatable(
                "commands.pikafishing.xp.get",
                target.getDisplayName(), xp, next, level
        ), false);
        return 1;
    }

    /**
     * {@code /pikafishing xp add <amount>} — adds to the player's fishing XP.
     */
    private static int xpAdd(CommandSourceStack source, ServerPlayer target, int amount) {
        // Any level-up caused by the added XP is up to the helper; this handler only reports the
        // amount requested.
        net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData.addExperience(target, amount);
        source.sendSuccess(() -> Component.translatable(
                "commands.pikafishing.xp.add", target.getDisplayName(), amount
        ), true);
        return 1;
    }

    /**
     * {@code /pikafishing xp remove <amount>} — removes from the player's
     * fishing XP.
     */
    private static int xpRemove(CommandSourceStack source, ServerPlayer target, int amount) {
        // The message reports the requested amount even if the helper removes less.
        net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData.removeExperience(target, amount);
        source.sendSuccess(() -> Component.translatable(
                "commands.pikafishing.xp.remove", target.getDisplayName(), amount
        ), true);
        return 1;
    }

    /**
     * {@code /pikafishing xp set <amount>} — sets the player's fishing XP.
     */
    private static int xpSet(CommandSourceStack source, ServerPlayer target, int amount) {
        // Zero is accepted here, unlike add and remove, so the XP can be reset to nothing.
        net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData.setExperience(target, amount);
        source.sendSuccess(() -> Component.translatable(
                "commands.pikafishing.xp.set", target.getDisplayName(), amount
        ), true);
        return 1;
    }

    // ===== 指南书 GM 命令 =====

    /**
     * {@code /pikafishing guide unlock_all} — 解锁指南书的全部内容.
     */
    private static int guideUnlockAll(CommandSourceStack source, ServerPlayer target) {
        // Used only by the form with no target argument, where the executing player is the target.
        net.brivalix.pikafishing.fishing.guide.AquaticGuideData.unlockAll(target);
        source.sendSuccess(() -> Component.translatable(
                "commands.pikafishing.guide.unlock_all", target.getDisplayName()
        ), true);
        return 1;
    }

    /**
     * Any use of the target argument lands here, even a selector that matches one player, so the
     * reply is always the multi message with a count.
     */
    private static int guideUnlockAll(CommandSourceStack source, java.util.Collection<ServerPlayer> targets) {
        // Each matched player is unlocked in turn; there is no per-player failure check.
        for (ServerPlayer p : targets) {
            net.brivalix.pikafishing.fishing.guide.AquaticGuideData.unlockAll(p);
        }
        // Reports only how many players were targeted, not their names.
        source.sendSuccess(() -> Component.translatable(
                "commands.pikafishing.guide.unlock_all.multi", targets.size()
        ), true);
        // Returning the target count lets execute store record how many players were affected; an
        // empty collection returns 0.
        return targets.size();
    }

    /**
     * {@code /pikafishing guide lock_all} — 锁定指南书的全部内容.
     */
    private static int guideLockAll(CommandSourceStack source, ServerPlayer target) {
        // Single-player counterpart of unlock_all, reached only when no target argument is given.
        net.brivalix.pikafishing.fishing.guide.AquaticGuideData.lockAll(target);
        source.sendSuccess(() -> Component.translatable(
                "commands.pikafishing.guide.lock_all", target.getDisplayName()
        ), true);
        return 1;
    }

    /**
     * Mirrors the multi unlock_all overload, locking each matched player and reporting the total
     * count.
     */
    private static int guideLockAll(CommandSourceStack source, java.util.Collection<ServerPlayer> targets) {
        for (ServerPlayer p : targets) {
            net.brivalix.pikafishing.fishing.guide.AquaticGuideData.lockAll(p);
        }
        source.sendSuccess(() -> Component.translatable(
                "commands.pikafishing.guide.lock_all.multi", targets.size()
        ), true);
        // Returns the number of targeted players, so a selector matching 3 players yields 3.
        return targets.size();
    }

    /**
     * {@code /pikafishing guide clear_first_catches} — 清除目标玩家的首次捕获记录,
     * 返回清除的条数；没有可清除的记录时报告失败。
     */
    private static int guideClearFirstCatches(CommandSourceStack source, ServerPlayer target) {
        // The helper returns how many first-catch records it removed, which becomes both the
        // message value and the command result.
        int cleared = net.brivalix.pikafishing.fishing.guide.AquaticGuideData.clearFirstCatches(target);
        // Nothing cleared counts as failure, so repeating the command on the same player a second
        // time fails with the empty message.
        if (cleared == 0) {
            source.sendFailure(Component.translatable(
                    "commands.pikafishing.guide.clear_first_catches.empty", target.getDisplayName()
            ));
            return 0;
        }
        source.sendSuccess(() -> Component.translatable(
                "commands.pikafishing.guide.clear_first_catches",
                target.getDisplayName(), cleared
        ), true);
        // Returning the record count rather than 1 lets execute store capture how many entries
        // were removed.
        return cleared;
    }

    /**
     * Sums cleared records across all matched players and counts how many players actually had
     * any; for targets clearing 2, 0 and 5 records, affected is 2, cleared is 7, and the command
     * returns 7.
     */
    private static int guideClearFirstCatches(CommandSourceStack source, java.util.Collection<ServerPlayer> targets) {
        // cleared totals removed records while affected counts players with at least one removal;
        // players with nothing to clear add to neither.
        int cleared = 0;
        int affected = 0;
        for (ServerPlayer target : targets) {
            // Each player is cleared independently, so one player having no records does not stop
            // the others.
            int count = net.brivalix.pikafishing.fishing.guide.AquaticGuideData.clearFirstCatches(target);
            if (count > 0) {
                cleared += count;
                affected++;
            }
        }
        // Failure only when no player had anything cleared; the failure message reports how many
        // players were targeted.
        if (affected == 0) {
            source.sendFailure(Component.translatable(
                    "commands.pikafishing.guide.clear_first_catches.empty.multi", targets.size()
            ));
            return 0;
        }
        // cleared and affected change inside the loop, so they are not effectively final and
        // cannot be captured by the message lambda; these copies exist only for that capture.
        int affectedPlayers = affected;
        int clearedRecords = cleared;
        source.sendSuccess(() -> Component.translatable(
                "commands.pikafishing.guide.clear_first_catches.multi",
                affectedPlayers, clearedRecords
        ), true);
        // Returns the total record count, not the number of players affected, matching the
        // single-player overload's result.
        return cleared;
    }

    /**
     * {@code /pikafishing guide milestone_test <enabled>} — 切换目标玩家
     * 的"里程碑测试模式"。
     */
    private static int guideMilestoneTest(CommandSourceStack source, ServerPlayer target, boolean enabled) {
        // Sets the mode to the given value rather than toggling it, so running the command twice
        // with the same value leaves the same state; the message echoes the boolean.
        net.brivalix.pikafishing.fishing.guide.AquaticGuideData.setMilestoneTestMode(target, enabled);
        source.sendSuccess(() -> Component.translatable(
                "commands.pikafishing.guide.milestone_test", target.getDisplayName(), enabled
        ), true);
        return 1;
    }
}
