// Stand-in for Matisse's GlideEngine (com.zhihu.matisse.engine.impl), which no Maven registry serves.
// The system picker shows the thumbnails, so it has nothing to load.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
