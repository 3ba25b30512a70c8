// Stand-in for the maker's video player library's Room type converter (com.mindbodyonline.videoplayer); no member is called.
package com.mindbodyonline.videoplayer.data.cache

class VideoCacheTypeConverter
