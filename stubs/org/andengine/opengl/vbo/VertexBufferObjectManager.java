/* Stand-in for AndEngine, not AndEngine: written from this game's callers only. */
package org.andengine.opengl.vbo;

/** Handed to every shape by the game; the stand-in does not render, so it carries nothing. */
public class VertexBufferObjectManager {
}
