// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a library no registry here serves: a
// playback core choice (IJK or EXO); the stand-in plays no media, so the cores behave alike.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
