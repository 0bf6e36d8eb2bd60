/*
 * Holds one Table_Download row as getAll fills it through setters; only proId has a getter.
 */
package ir.syvatra.syvatra1.Database;

public class DownloadItem {

    private int id;
    int proId;
    private String proName;

    public int getProId() {
        return proId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }
}
