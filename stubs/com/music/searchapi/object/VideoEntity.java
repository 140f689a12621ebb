// Stand-in for the closed search library's result type (com.music); not the real library.
package com.music.searchapi.object;

/** One search result: what the search server says about a song. */
public class VideoEntity {
    public String videoId;
    public String videoTile;
    public String artist_name;
    /** Seconds. */
    public int duration;
    /** Empty until LuaLoader.resolveVideoLink gives the link. */
    public String stream_link;
    public String image_link;
    public String videoType;
    /** Sent as Referer when videoType is "ccmixter". */
    public String ccmixterReferrer;
}
