/*
 * Registers the per-player knife_selection data attachment; each holder gets a fresh, empty
 * KnifeSelection on first access, and ATTACHMENT_TYPES must be registered on the mod event bus for
 * it to exist.
 */
package com.velravan.sinfyukesmod.item;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "sinfyukesmod");

    /** Per-player KnifeSelection attachment */
    public static final Supplier<AttachmentType<KnifeSelection>> KNIFE_SELECTION =
            ATTACHMENT_TYPES.register("knife_selection", () -> AttachmentType.builder(KnifeSelection::new).build());

}
