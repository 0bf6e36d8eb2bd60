/*
 * Wraps the download DAO from the application's database and reduces its results to flags: exists
 * returns 1 or 0, and both writes always return 1.
 */
package ir.syvatra.syvatra1.Database;

import android.content.Context;

import ir.syvatra.syvatra1.G;

import java.util.List;

public class DownloadRepository {

    DownloadDao dao;

    /**
     * context must be the G application object, or the cast throws ClassCastException.
     */
    public DownloadRepository(Context context) {

        dao=((G)context).getDatabase().getDownloadDao();
    }

    public int deleteByProId(int proId)
    {
        dao.deleteByProId(proId);
        return 1;
    }

    public String getProName(int pro_id)
    {
        return dao.getProName(pro_id);
    }

    public List<DownloadItem> getAll() {
        return dao.getAll();
    }

    public int exists(int proId) {
        int id = dao.getIdByProId(proId);
        // getIdByProId reports a missing row as 0.
        if (id == 0) return 0;
        return 1;
    }

    public long insert(int proId, String proName) {
        dao.insert(proId,proName);
        return 1;
    }
}
