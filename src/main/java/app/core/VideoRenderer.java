/*
 * Plays a video through a MediaPlayer into a SurfaceTexture bound to an external OES texture, and
 * draws it as a quad with its own shader program, through a single shared instance. init must run
 * first, on the thread holding the GL context. configure then sets the rectangle and playback
 * options, and setDataSource prepares the file. Player callbacks drive the flags: onPrepared seeks
 * to the start position, each completed seek starts playback and sets prepared, and each new frame
 * sets frameAvailable. On each frame, update animates the rectangle and handles taps according to
 * playMode, and draw latches the newest frame and renders it once both flags are set.
 */
package app.core;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import app.game.InputState;
import app.game.Settings;
import app.game.TouchTrack;

import java.io.FileDescriptor;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import meltera.render.core.TextureManager;

public class VideoRenderer {
	private static VideoRenderer instance;
	private SurfaceTexture surfaceTexture;
	private Surface surface;
	private MediaPlayer mediaPlayer;
	private String dataSource;
	private boolean enabled;
	
	// open-gl
	private int textureId;
	private int program;	
	private int positionLocation;
	private int texCoordLocation;
	private int samplerLocation;
	private FloatBuffer vertexBuffer;
	private ShortBuffer indexBuffer;
	private FloatBuffer texCoordBuffer;
	private boolean prepared;
	/**
	 * Set from the frame listener; it stays true until stop, a completion with autoReset, or init
	 * clears it.
	 */
	private boolean frameAvailable;
	
	private boolean finished;
	
	// target rectangle and animation state
	private int targetX, targetY, targetWidth, targetHeight, animFrames;
	/**
	 * Float accumulators, so fractional steps are not lost between frames; the cur fields hold
	 * their truncated values.
	 */
	private float animX, animY, animWidth, animHeight;
	private float stepX, stepY, stepWidth, stepHeight;
		
	private int startPosition; // in seconds
	/**
	 * Playback position in milliseconds saved by pause; -1 means not paused.
	 */
	private int pausedAt;
	private int playMode; // 1 = tap to pause/resume, 2 = tap to stop, other values ignore taps
	private boolean looping;
	private boolean autoReset;
	private int curX, curY, curWidth, curHeight;
	
	// open-gl stuff
	private final String vertexShader = 
		"attribute vec4 vPosition;" +
    "attribute vec2 a_texCoord;" +
    "varying vec2 v_texCoord;" +
    "void main() { " + 
    "gl_Position = vPosition; " +
    "v_texCoord = a_texCoord;" +
    "}"; 
	
	private final String fragmentShader = 
		"#extension GL_OES_EGL_image_external : require\n" +
    "precision mediump float;" +
    "varying vec2 v_texCoord;" +
    "uniform samplerExternalOES s_texture;" +
    "void main() { " +  
    "gl_FragColor = texture2D( s_texture, v_texCoord );" +
    "}"; 
	
	/**
	 * Two triangles, 0-1-2 and 2-0-3, covering the four corners of the quad.
	 */
	private final short[] indices = { 0, 1, 2, 2, 0, 3 };
		
	/**
	 * Paired with the vertex order from updateVertices (top-right, top-left, bottom-left,
	 * bottom-right), so t = 0 lands on the top edge.
	 */
	private final float[] texCoords = {
		 1.0f,  0.0f,
		 0.0f,  0.0f,  
		 0.0f,  1.0f,
		 1.0f,  1.0f,
	};	
	
	private VideoRenderer() {	
		enabled = true;
		textureId = -1;
		pausedAt = -1;
	}
	
	public static VideoRenderer getInstance() {
		if(instance == null) {
			instance = new VideoRenderer();
		}
		return instance;
	}
	
	public void init() {
		// Frees any earlier surface, player and texture so init can run again.
		release();
						
		program = GLES20.glCreateProgram();
		int v = GLES20.glCreateShader( GLES20.GL_VERTEX_SHADER );
		int f = GLES20.glCreateShader( GLES20.GL_FRAGMENT_SHADER );

		GeometryUtil.getInstance().linkProgram( program, v, vertexShader, f, fragmentShader );
				
		positionLocation = GLES20.glGetAttribLocation(program, "vPosition");
		texCoordLocation = GLES20.glGetAttribLocation(program, "a_texCoord");
		samplerLocation = GLES20.glGetUniformLocation(program, "s_texture");
			
		// init required texture-id
		textureId = TextureManager.getInstance().createTexture();
		
		GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
		// SurfaceTexture writes frames to an external texture, so the texture is bound as
		// GL_TEXTURE_EXTERNAL_OES and the fragment shader samples it through samplerExternalOES.
		GLES20.glBindTexture( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId );
	    GLES20.glTexParameterf( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
	    GLES20.glTexParameterf( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
	    GLES20.glTexParameteri( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE );
	    GLES20.glTexParameteri( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE );

	    // The sampler reads texture unit 0, the unit activated above.
	    GLES20.glUniform1i( samplerLocation, 0 );	
	    
		// init the SurfaceTexture, Surface and MediaPlayer
		surfaceTexture = new SurfaceTexture( textureId );
		surfaceTexture.setOnFrameAvailableListener( new SurfaceTexture.OnFrameAvailableListener() {
			@Override
			public void onFrameAvailable(SurfaceTexture surfaceTexture) {
				// Can arrive on another thread; the GL side only reads this flag.
				frameAvailable = true;
			}				
		} );
								
		surface = new Surface( surfaceTexture );		
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType( AudioManager.STREAM_MUSIC );
		mediaPlayer.setSurface( surface );		
						
		mediaPlayer.setOnPreparedListener( new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {							
				// startPosition is in seconds, so 5 becomes 5000 ms. If that is not before the
				// end, no seek is issued and the seek listener never starts playback.
				int seekTime = startPosition * 1000;				
				if( seekTime < mp.getDuration() ) {
					mp.seekTo( seekTime );					
				}
			}
		});
												
		mediaPlayer.setOnSeekCompleteListener( new OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				// Every completed seek starts playback, so resume and looping both restart the
				// video through a seek.
				mp.start();
				prepared = true;
			}				
		});
				
		mediaPlayer.setOnCompletionListener( new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// configure never sets both autoReset and looping, so at most one branch applies;
				// with neither set, the player stays at its end and finished stays false.
				if( autoReset ) {
					mp.reset();
					prepared = false;
					frameAvailable = false;
					pausedAt = -1;
					finished = true;
				} else if( looping ) {
					mp.seekTo( startPosition * 1000 );
				}				
			}
		});
					
		indexBuffer = ByteBuffer.allocateDirect( indices.length * 2 ).order( ByteOrder.nativeOrder() ).asShortBuffer().put(indices);
		indexBuffer.position(0);
		texCoordBuffer = GeometryUtil.getInstance().createFloatBuffer( texCoords, true );
		
		prepared = false;
		frameAvailable = false;
		pausedAt = -1;
		finished = true;
		curX = curY = 0;
		// Default rectangle until configure runs, taken from Settings.
		curWidth = Settings.maxSize; curHeight = Settings.minSize;
		startPosition = 0;
		playMode = 2;
		looping = false;
		autoReset = true;
		animFrames = 0;
				
		updateVertices();
	}
			
	public void draw() {		
		// Latches the newest frame on every call, even while disabled or not prepared; init must
		// have run, since surfaceTexture is used without a check.
		surfaceTexture.updateTexImage();
		
		if( enabled && prepared && frameAvailable ) {			
			GLES20.glUseProgram( program );
																						
			GLES20.glEnableVertexAttribArray( positionLocation );									
  		GLES20.glVertexAttribPointer( positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer );
  		
			GLES20.glEnableVertexAttribArray( texCoordLocation );
			GLES20.glVertexAttribPointer( texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer );			
					
			GLES20.glDrawElements( GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer );	    
		}        
	}
	
	public void setDataSource(FileDescriptor fd) {
		if( fd != null ) {
			try {
				// finished is cleared before prepare; a failed prepare sets it again because
				// nothing plays.
				finished = false;
				mediaPlayer.reset();			
				mediaPlayer.setDataSource( fd );
				// Looping is handled by the completion listener instead, so completion callbacks
				// still fire.
				mediaPlayer.setLooping( false );		
				// prepare blocks until the player is ready and then triggers onPrepared, which
				// starts the seek-then-play chain.
				mediaPlayer.prepare();
			} catch( Exception e ) {
				e.printStackTrace();
				finished = true;
			}
		}		
	}
	
	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}
	
	public void stop() {
		// The flags are cleared even when nothing is playing, so draw and update stop at once.
		if( isPlaying() ) {
			mediaPlayer.reset();	
		}
		prepared = false;
		frameAvailable = false;
		pausedAt = -1;
		finished = true;
	}
	
	public void pause() {
		if( isPlaying() ) {
			// Saved in milliseconds for resume.
			pausedAt = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();	
		}
	}
	
	public void resume() {
		// With pausedAt at -1, seekTo falls back to startPosition.
		seekTo( pausedAt );
		pausedAt = -1;
	}
	
	public void release() {
		// Each resource is set to null after release, so a repeated call skips it.
		if( surfaceTexture != null ) {
			surfaceTexture.release();
			surfaceTexture = null;
		}		
		if( surface != null ) {
			surface.release();
			surface = null;
		}		
		if( mediaPlayer != null ) {
			mediaPlayer.release();
			mediaPlayer = null;
		}		
		if( textureId >= 0 ) {
			textureId = TextureManager.getInstance().deleteTexture( textureId );
		}
	}
	
	public void update() {
		// Animation and tap handling run only while a frame is showing.
		if( enabled && prepared && frameAvailable ) {
			stepAnimation();
			if( playMode == 2 || playMode == 1 ) {
				if( checkHit() ) {
					if( playMode == 2 ) {
						stop();
					} else if( playMode == 1 ) {
						if( isPlaying() ) {
							pause();
						} else {
							// Not playing and not paused, as after a video that ended without auto
							// reset, so a tap stops it.
							if( pausedAt < 0 ) {					
								stop();
							} else {
								resume();
							}
						}
					}
				}
			}
		}
	}
	
	public void configure(String data, int x, int y, int w, int h, int startFrom, int clickStyle, boolean doLoop, boolean doAutoReset) {
		dataSource = data;
		// The current and target rectangles are both set, so the video jumps there without
		// animating.
		targetX = curX = x;
		targetY = curY = y;
		targetWidth = curWidth = w;
		targetHeight = curHeight = h;
		startPosition = startFrom;
		// Negative start positions are clamped to 0.
		if( startPosition < 0 ) {
			startPosition = 0;
		}
		playMode = clickStyle;		
		looping = doLoop;
		// Looping needs the player kept alive after completion, so looping turns auto reset off.
		autoReset = looping ? false : doAutoReset;
		updateVertices();
	}
	
	private void updateVertices() {
		float left = GeometryUtil.getInstance().toGlX( curX );
		float right = GeometryUtil.getInstance().toGlX( curX + curWidth );
		float top = GeometryUtil.getInstance().toGlY( curY );
		float bottom = GeometryUtil.getInstance().toGlY( curY + curHeight );		
		// Corners start at top-right, matching the order of texCoords.
		float[] vertices = { right, top, left, top, left, bottom, right, bottom };
		vertexBuffer = GeometryUtil.getInstance().createFloatBuffer( vertices, true );
	}

	// true when a released touch started and ended inside the video without dragging
	private boolean checkHit() {
		TouchTrack touch = InputState.getTouchTrack();
		boolean result = false;
		// Both the start point and the end point of the touch must lie inside the video rectangle.
		if( touch.getState() == 3 ) {
			boolean h1 = hitTest( touch.getX1(), touch.getY1() );
			boolean h2 = hitTest( touch.getX2(), touch.getY2() );
			result = h1 && h2;
			if( result ) {
				// The touch is consumed whenever both points hit, even when the drag flag then
				// makes the result false.
				InputState.consumeTouch();
				result = !touch.isDragged();
			}
		}
		return result;
	}
		
	private boolean hitTest(float px, float py) {
		// curX and curY are scaled by Settings.scale and compared after the Settings offsets are
		// subtracted. For example curX 100, scale 2 and offsetX 10 give sx = 200, so a touch at px
		// 215 is past the left edge. Points exactly on an edge do not count.
		int sx = (int) ( curX * Settings.scale );
		int sy = (int) ( curY * Settings.scale );		
		return px - Settings.offsetX > sx && px - Settings.offsetX < sx + curWidth * Settings.scale
			&& py - Settings.offsetY > sy && py - Settings.offsetY < sy + curHeight * Settings.scale;
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	/**
	 * Steps are per frame. Moving curX from 0 to 100 over 4 frames gives stepX 25, and successive
	 * updates give 25, 50 and 75, then snap to 100 as animFrames reaches 0. With frames 0 the
	 * steps are never used, since the next update snaps straight to the target.
	 */
	public void animateTo(int x, int y, int w, int h, int frames) {
		animFrames = frames;
		targetX = x;
		targetY = y;
		targetWidth = w;
		targetHeight = h;
				
		stepX = ( targetX - curX ) * 1.0f / animFrames;
		stepY = ( targetY - curY ) * 1.0f / animFrames;
		stepWidth = ( targetWidth - curWidth ) * 1.0f / animFrames;
		stepHeight = ( targetHeight - curHeight ) * 1.0f / animFrames;
		
		animX = curX;
		animY = curY;
		animWidth = curWidth;
		animHeight = curHeight;
	}
			
	private void stepAnimation() {
		if( animFrames > 0 ) {
			animFrames--;
		}				
		// Snapping to the exact target keeps truncated float steps from leaving the rectangle a
		// pixel short; vertices are rebuilt only if something changed.
		if( animFrames <= 0 ) {
			if( curX != targetX || curY != targetY || curWidth != targetWidth || curHeight != targetHeight ) {
				curX = targetX;
				curY = targetY;
				curWidth = targetWidth;
				curHeight = targetHeight;			
				updateVertices();
			}
		} else {
			animX += stepX;
			animY += stepY;
			animWidth += stepWidth;
			animHeight += stepHeight;
			
			curX = (int) animX;
			curY = (int) animY;
			curWidth = (int) animWidth;
			curHeight = (int) animHeight;
			
			updateVertices();			
		}
	}
	
	public int getPosition() {
		// In milliseconds; 0 before init or after release.
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}
	
	public String getDataSource() {
		return dataSource;
	}

	/**
	 * Disabling stops drawing and tap handling, but not the player itself.
	 */
	public void setEnabled(boolean e) {
		enabled = e;
	}
	
	/**
	 * Values below 0 or at or past the duration are replaced by startPosition before seeking.
	 */
	public void seekTo(int ms) {
		if( mediaPlayer != null ) {
			if( ms >= mediaPlayer.getDuration() || ms < 0 ) {
				ms = startPosition;
			}
			mediaPlayer.seekTo( ms );
		}
	}
	
	/**
	 * Same order as configure's arguments: x, y, width, height, start position, play mode, then
	 * loop and auto reset as 0 or 1. While an animation runs it reports the target rectangle.
	 */
	public int[] getState() {
		int[] data = new int[ 8 ];
		if( animFrames > 0 ) {
			data[ 0 ] = targetX;
			data[ 1 ] = targetY;
			data[ 2 ] = targetWidth;
			data[ 3 ] = targetHeight;
		} else {
			data[ 0 ] = curX;
			data[ 1 ] = curY;
			data[ 2 ] = curWidth;
			data[ 3 ] = curHeight;
		}
		
		data[ 4 ] = startPosition;
		data[ 5 ] = playMode;
		data[ 6 ] = looping ? 1 : 0;
		data[ 7 ] = autoReset ? 1 : 0;
		
		return data;
	}
}
