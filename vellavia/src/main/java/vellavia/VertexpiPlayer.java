package vellavia;

/**
 * Starts the C# camera player, implemented by the proxy Initplayer.
 */
public interface VertexpiPlayer {
    void PlayerInitialize(String camera1Url, String camera2Url);
}
