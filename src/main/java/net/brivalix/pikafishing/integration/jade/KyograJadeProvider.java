/*
 * Shows the current command of a tamed Kyogra in its Jade tooltip. On the server, a tamed flag and
 * the command's byte id go into a tag. On the client, the id is turned back into a command whose
 * display name is rendered. Untamed or non-Kyogra entities send nothing, so they get no line.
 */
package net.brivalix.pikafishing.integration.jade;

import net.brivalix.pikafishing.entity.fish.water.KyograEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public enum KyograJadeProvider implements IEntityComponentProvider, IServerDataProvider<EntityAccessor> {
    INSTANCE;

    private static final ResourceLocation UID =
        ResourceLocation.fromNamespaceAndPath("pikafishing", "kyogra_command");
    private static final String TAMED = "Tamed";
    private static final String COMMAND = "Command";

    @Override
    public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        // A missing key reads as false, so the empty tag sent for untamed entities skips the
        // tooltip.
        if (!data.getBoolean(TAMED)) {
            return;
        }

        // Decodes the byte written by appendServerData, so getId and byId must stay inverses of
        // each other for the right command to be shown.
        KyograEntity.KyograCommand command = KyograEntity.KyograCommand.byId(data.getByte(COMMAND));
        tooltip.add(Component.translatable("jade.pikafishing.kyogra.command", command.getDisplayName()));
    }

    @Override
    public void appendServerData(CompoundTag data, EntityAccessor accessor) {
        if (!(accessor.getEntity() instanceof KyograEntity kyogra) || !kyogra.isTame()) {
            return;
        }

        data.putBoolean(TAMED, true);
        // The tamed flag is written alongside the command so the client can tell "no data" apart
        // from a command whose id is 0.
        data.putByte(COMMAND, kyogra.getCommand().getId());
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }
}
