// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a library no registry here serves: the
// IJK playback core (the default).
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager implements IPlayerManager {
}
