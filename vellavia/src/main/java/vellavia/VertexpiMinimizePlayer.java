package vellavia;

/**
 * Minimizes the C# camera player, implemented by the proxy MinPlayer.
 */
public interface VertexpiMinimizePlayer {
    boolean MinimizePlayer();
}
