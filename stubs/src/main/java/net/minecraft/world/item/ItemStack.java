// Stand-in for Minecraft's ItemStack: an item in a slot.
package net.minecraft.world.item;

public record ItemStack(Item item) {
    public static final ItemStack EMPTY = new ItemStack(null);

    public Item getItem() {
        return item;
    }
}
