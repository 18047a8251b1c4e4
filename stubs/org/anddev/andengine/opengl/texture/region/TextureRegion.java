/* Stand-in for the 2D engine the game was written on (no registry serves it): only what the game calls. */
package org.anddev.andengine.opengl.texture.region;

/** A rectangle of an atlas, holding the image asset it came from. */
public class TextureRegion {
	private final String mAssetPath;
	private final int mX, mY, mWidth, mHeight;

	public TextureRegion(final String pAssetPath, final int pX, final int pY, final int pWidth, final int pHeight) {
		this.mAssetPath = pAssetPath;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public String getAssetPath() {
		return mAssetPath;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public TextureRegion deepCopy() {
		return new TextureRegion(mAssetPath, mX, mY, mWidth, mHeight);
	}
}
