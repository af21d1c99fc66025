// Stand-in for AndEngine: the vertex buffer manager, which holds nothing without a renderer.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
