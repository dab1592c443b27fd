package unnamed;

import android.content.Context;

import java.io.IOException;

public class AdCacheUrlLoader {
	
	private String filePath;

	public String cacheAndGetUrl(Context con, String responseData) throws IOException {
		filePath = FileCache.writeCacheFile(con, responseData, AdGlobals.slotName, true);
		
		// A null path from the cache write is returned as null, without the prefix.
		if(filePath != null) {
			filePath = "file://" + filePath;
		}
		
        return filePath;
    }
}
