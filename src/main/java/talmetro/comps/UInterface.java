package talmetro.comps;

/**
 * Care some common API which can be
 * used to alert on ui
 *
 */
public interface UInterface {
    /**
     * Callbacks for reporting UI results; StandActivity implements all three as no-ops.
     */
    void onUiSuccess();

    void onUiFailure(String errorType, String reason);

    void onRecovery();
}
