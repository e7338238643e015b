package vellavia;

/**
 * Restores the C# camera player, implemented by the proxy ResPlayer.
 */
public interface VertexpiRestorePlayer {
    boolean RestorePlayer();
}
