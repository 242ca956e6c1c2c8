package utils.common;

/**
 * What the game's native side asks of the activity that hosts it.
 */
public interface IApp {
    void updateCLib(String paths, String version);

    void showLoading();

    void hideLoading();

    void installApk(String path);

    void exitGame();

    void payCallback(boolean isSuc);

    void onNativeCrashed();
}
