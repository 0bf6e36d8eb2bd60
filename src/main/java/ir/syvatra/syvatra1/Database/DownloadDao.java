/*
 * Declares the reads, insert and delete on Table_Download rows, looked up by pro_id.
 */
package ir.syvatra.syvatra1.Database;

import java.util.List;

public interface DownloadDao {

    List<DownloadItem> getAll();

    int getIdByProId(int pro_id);

    String getProName(int proId);

    int deleteByProId(int proId);

    long insert(int pro_id, String pro_name);
}
