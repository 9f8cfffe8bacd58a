package e.f.c.w0;

/**
 * Stand-in for the ironSource error type, under its obfuscated name.
 */
public class b {
}
