// Stand-in for Create's AllSpecialTextures: textures an outline's faces can take.
package com.simibubi.create;

public enum AllSpecialTextures {
    CHECKERED, HIGHLIGHT_CHECKERED
}
