/*
 * Stand-in for the Pendo in-app analytics SDK (sdk.pendo.io), which no registry here serves. Only the member
 * the app calls: it keeps the session started last and sends nothing anywhere.
 */
package sdk.pendo.io;

import java.util.HashMap;
import java.util.Map;

public final class Pendo {
    private static String visitorId;
    private static String accountId;
    private static Map<String, Object> visitorData = new HashMap<>();
    private static Map<String, Object> accountData = new HashMap<>();

    private Pendo() {
    }

    public static synchronized void startSession(String visitorId, String accountId,
                                                 Map<String, Object> visitorData, Map<String, Object> accountData) {
        Pendo.visitorId = visitorId;
        Pendo.accountId = accountId;
        Pendo.visitorData = new HashMap<>(visitorData);
        Pendo.accountData = new HashMap<>(accountData);
    }
}
