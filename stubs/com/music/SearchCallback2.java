// Stand-in for the closed search library's callback type (com.music); not the real library.
package com.music;

import java.util.List;

/** Search results and the token of the next page (null when there are no more pages). */
public interface SearchCallback2 {
    void onResult(List<?> results, Object nextPageToken);
}
