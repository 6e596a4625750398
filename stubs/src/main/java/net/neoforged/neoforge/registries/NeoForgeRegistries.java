// Stand-in for NeoForge's NeoForgeRegistries: the names of its registries.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceLocation;

public class NeoForgeRegistries {
    public static final ResourceLocation ATTACHMENT_TYPES = ResourceLocation.fromNamespaceAndPath("neoforge", "attachment_types");
}
