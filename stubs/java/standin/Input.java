// Stand-in host plumbing (Minecraft 1.20.1 keyboard state): the modifier keys held.
package standin;

public final class Input {
    private Input() {}

    public static boolean alt, ctrl;
}
