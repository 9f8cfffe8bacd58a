package e.c.a.c_2;

/**
 * Stand-in for the colour picker library's wheel type, under its obfuscated name. FLOWER spreads
 * the swatches round the hue wheel.
 */
public enum c_3 {
    FLOWER
}
