package wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

/**
 * One network of the Wi-Fi list: a scan result, the saved configuration of the same name (if any)
 * and whether the device is connected to it.
 */
public class WifiNetwork {
    public final String ssid;
    public final int rssi;
    public final boolean secured;
    /** The saved configuration of this network, or null when it is not saved. */
    public final WifiConfiguration config;
    public final boolean connected;

    public WifiNetwork(String ssid, int rssi, boolean secured, WifiConfiguration config, boolean connected) {
        this.ssid = ssid;
        this.rssi = rssi;
        this.secured = secured;
        this.config = config;
        this.connected = connected;
    }

    public WifiNetwork(ScanResult result, WifiConfiguration config, boolean connected) {
        this(result.SSID, result.level, result.capabilities != null
                && (result.capabilities.contains("WEP") || result.capabilities.contains("PSK")
                || result.capabilities.contains("SAE") || result.capabilities.contains("EAP")), config, connected);
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isSaved() {
        return config != null;
    }

    public boolean isSecured() {
        return secured;
    }

    public String name() {
        return ssid;
    }

    public String description() {
        if (connected) return "已连接";
        if (config != null) return "已保存";
        return secured ? "加密" : "开放";
    }

    /** The signal in dBm, e.g. -55. */
    public int level() {
        return rssi;
    }
}
