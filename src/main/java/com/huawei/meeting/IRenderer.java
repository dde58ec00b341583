/*
 * Renderer contract with three callbacks: setup, resizing, and drawing a frame.
 */
package com.huawei.meeting;

public interface IRenderer {
	public void render_init();
	public void render_resize(int cx, int cy, int ncx);
	public void render_draw(int flag, float frameRatio, int cx, int cy);
}
