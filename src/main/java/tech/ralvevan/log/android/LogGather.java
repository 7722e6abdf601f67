package tech.ralvevan.log.android;

/**
 * Structured event log: view-model lifetimes and network events, kept in the log file.
 */
public class LogGather {

    /**
     * Every event shares this one module, so only the tag and the message tell events apart.
     */
    private static final L2F.Module GATHER = new L2F.Module("Gather");

    public static void viewModelInit(String vmId) {
        GATHER.d("ViewModel", "init " + vmId);
    }

    public static void viewModelClear(String vmId) {
        GATHER.d("ViewModel", "clear " + vmId);
    }

    public static void network(String tag, String msg) {
        GATHER.d(tag, msg);
    }
}
