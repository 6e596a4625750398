// Stand-in for Minecraft's SwordItem; no combat runs here, so its tier changes nothing.
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(Tiers tier, Properties properties) {
        super(properties);
    }
}
