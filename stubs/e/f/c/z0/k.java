package e.f.c.z0;

import e.f.c.w0.b;

/**
 * Stand-in for the ironSource interstitial listener, under its obfuscated names; c() reports an
 * interstitial ready.
 */
public interface k {
    void c();

    void a(b error);

    void e();

    void a();

    void b();

    void b(b error);

    void d();
}
