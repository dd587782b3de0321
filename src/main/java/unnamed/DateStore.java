package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * The day the app was installed, as the analytics layer writes it.
 */
public class DateStore {

    private static final String INSTALL_DATE = "analytics_install_date";

    public String getInstallDate() {
        return PrefsUtils.getString(INSTALL_DATE);
    }

    public void setInstallDate(String installDate) {
        PrefsUtils.putString(INSTALL_DATE, installDate);
    }
}
