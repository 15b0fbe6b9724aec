/*
 * Wraps one GLSL ES 2.0 program used as a render effect. load compiles and links the two shader
 * sources, then build reads the program's active uniforms and scans the vertex source text for
 * attribute declarations, filling two maps. Subclasses implement compile, which bind and prepare
 * call only while no program is linked. bind then runs the upload_param hook, binds the textures
 * listed in _texId, points the attributes at the bound vertex buffer and sets each uniform by its
 * semantic. unbind undoes those bindings, release deletes the program and owned textures, and
 * ref/unref keep a count that finalize checks.
 */
package com.zenrimex.cmcc.app.zmf;

import android.opengl.GLES10;
import android.opengl.GLES20;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

//
// base class of effect fx
//
abstract class EffectFx {

   /**
    * Attribute kinds, chosen in build by name: a name containing "Tex" gets FA_TEXCOORD and any
    * other name gets FA_VERTICES.
    */
   static final int FA_VERTICES = 0;
   static final int FA_TEXCOORD = 1;
   /**
    * Uniform semantics decide what bind uploads: FS_MANUAL sends the array from manual_ptr,
    * FS_TRANSFORM the mvp matrix, and FS_TEXTURES the sampler unit indices.
    */
   static final int FS_MANUAL = 0;
   static final int FS_TRANSFORM = 1;
   static final int FS_TEXTURES = 2;
   /**
    * One active uniform. An array uniform is stored once, under its name without brackets, with
    * arraySize raised to its highest reported index plus one.
    */
   class FxUniform {
      int glType;
      int semantic;
      int location;
      int arraySize;
      float[] value;
   }
   /**
    * One vertex attribute found in the vertex source; type picks its byte offset in the bound
    * vertex buffer.
    */
   class FxAttribute {
      int type;
      int location;
      int size;
   }

   /**
    * Number of passes; bind rejects any iter at or beyond this value.
    */
   int iterate() {
      return _iterate;
   }

   /**
    * Does nothing when no program is linked. It resets as many texture units as _texId has
    * entries, which are the same units bind used.
    */
   void unbind() {
      if (_program != 0) {
         for (FxAttribute fa : _attributes.values()) {
            GLES20.glDisableVertexAttribArray(fa.location);
         }
         for (int i = 0; i < _texId.length; ++i) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0+i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
         }
         GLES20.glUseProgram(0);
         checkGlError("unbind");
      }
   }

   /**
    * Returns false when iter is out of range, when compile fails or when upload_param rejects the
    * pass. On true, the program, textures, attributes and uniforms are all set for drawing.
    */
   boolean bind(int iter, int texId, float[] mvp, GLView.Layer layer) {
      if (iter >= _iterate) return false;
      if (_program!=0 || compile(layer)) {
         GLES20.glUseProgram(_program);
         checkGlError("glUseProgram");
         if (upload_param(iter, layer)) {
            for (int i = 0; i < _texId.length; ++i) {
               GLES20.glActiveTexture(GLES20.GL_TEXTURE0+i);
               // Positive entries are owned texture names and TEX_FBO takes the texId argument.
               // Other values index layer.texId from 4, so TEX_LAY_Y (-4) gives layer.texId[0], U
               // gives [1] and V gives [2].
               if (_texId[i]>0) {
                  GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texId[i]);
               } else if (_texId[i] == TEX_FBO) {
                  GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
               } else {
                  GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layer.texId[4+_texId[i]]);
               }
            }
            for (FxAttribute fa : _attributes.values()) {
               switch (fa.type) {
               case FA_TEXCOORD:
                  // Offsets are into the bound array buffer with tight packing. Texture
                  // coordinates start at byte 32, after four vec2 positions (4 × 2 floats × 4
                  // bytes).
                  GLES20.glVertexAttribPointer(fa.location, 2, GLES20.GL_FLOAT, false, 0, 32);
                  break;
               case FA_VERTICES:
                  GLES20.glVertexAttribPointer(fa.location, 2, GLES20.GL_FLOAT, false, 0, 0);
                  break;
               default:
                  ZmfVideo.logError("unknown FxAttriType of vertex attributes:" + fa.type);
                  break;
               }
               GLES20.glEnableVertexAttribArray(fa.location);
            }
            for (FxUniform fu : _uniforms.values()) {
               switch (fu.semantic) {
               case FS_MANUAL:
                  // Sends fu.value, the array manual_ptr returned during build, as arraySize
                  // elements of the uniform's type.
                  switch (fu.glType) {
                  case GLES20.GL_FLOAT:
                     GLES20.glUniform1fv(fu.location, fu.arraySize, fu.value, 0);
                     break;
                  case GLES20.GL_FLOAT_VEC2:
                     GLES20.glUniform2fv(fu.location, fu.arraySize, fu.value, 0);
                     break;
                  case GLES20.GL_FLOAT_VEC3:
                     GLES20.glUniform3fv(fu.location, fu.arraySize, fu.value, 0);
                     break;
                  case GLES20.GL_FLOAT_VEC4:
                     GLES20.glUniform4fv(fu.location, fu.arraySize, fu.value, 0);
                     break;
                  default:
                     ZmfVideo.logError("unknown glType of manual uniform:" + fu.glType);
                     break;
                  }
                  break;
               case FS_TRANSFORM:
                  GLES20.glUniformMatrix4fv(fu.location, 1, false, mvp, 0);
                  break;
               case FS_TEXTURES:
                  // Element k of the sampler array gets unit k, matching the units bound above.
                  GLES20.glUniform1iv(fu.location, fu.arraySize, _texIndex, 0);
                  break;
               default:
                  ZmfVideo.logError("unknown FxSemantic of uniform:" + fu.semantic);
                  break;
               }
            }
            return true;
         }
      }
      return false;
   }

   // -1 is TEX_FBO
   protected int[] _texId = { -1 };

   /**
    * Unit indices 0 to 8 for FS_TEXTURES uniforms; glUniform1iv reads arraySize of them from the
    * start.
    */
   private final static int[] _texIndex = {0,1,2,3,4,5,6,7,8};

   /**
    * Default vertex shader that passes per-vertex texture coordinates. build gives aTextureCoord
    * FA_TEXCOORD because its name contains "Tex", and gives aPosition FA_VERTICES.
    */
   static final String _stdVert = "attribute vec4 aPosition;\n"
                                + "attribute vec2 aTextureCoord;\n"
                                + "uniform mat4 _mvp;\n"
                                + "varying vec2 vTextureCoord;\n"
                                + "void main() {\n"
                                + "  gl_Position = _mvp*aPosition;\n"
                                + "  vTextureCoord = aTextureCoord;\n"
                                + "}";

   /**
    * Derives texture coordinates from clip-space position instead of an attribute: x = -1 maps to
    * 0, and x = 1 maps to 1.
    */
   static final String _stdEffectVert = "attribute vec4 aPosition;\n"
                                      + "uniform mat4 _mvp;\n"
                                      + "varying vec2 vTextureCoord;\n"
                                      + "void main() {\n"
                                      + "  gl_Position = _mvp*aPosition;\n"
                                      + "  vTextureCoord = gl_Position.xy*0.5+0.5;\n"
                                      + "}\n";

   /**
    * Samples _tex, which build marks FS_TEXTURES, so bind points it at unit 0.
    */
   static final String _stdFrag = "precision mediump float;\n"
                                + "uniform sampler2D _tex;\n"
                                + "varying vec2 vTextureCoord;\n"
                                + "void main(){\n"
                                + "   gl_FragColor = texture2D( _tex, vTextureCoord);\n"
                                + "}\n";

   /**
    * Returns false when no program is linked. It also returns false when an attribute declaration
    * has no closing semicolon, or has a second word besides a vecN type, such as a precision
    * qualifier. Otherwise it returns true, even if some names get no location.
    */
   boolean build(String vert) {
      int[] nUniform = {0};
      int[] uLen = {0};
      int[] uSize = {0};
      int[] uType = {0};
      byte[] uName_= new byte[256];
      // Both maps are cleared first, so a missing program leaves them empty.
      _uniforms.clear();
      _attributes.clear();
      if (_program != 0) {
         GLES20.glGetProgramiv(_program, GLES20.GL_ACTIVE_UNIFORMS, nUniform, 0);
         checkGlError("glGetProgramiv");
         for (int i = 0; i < nUniform[0]; ++i) {
            FxUniform u = new FxUniform();
            uLen[0] = 0;
            GLES20.glGetActiveUniform(_program, i, 256, uLen, 0, uSize, 0, uType, 0, uName_, 0);
            checkGlError("glGetActiveUniform");
            // Entries that report an empty name are skipped.
            if (uLen[0] == 0) {
               continue;
            }
            String uName = new String(uName_, 0, uLen[0], Charset.forName("UTF8"));
            // Arrays may be reported one element at a time, e.g. "w[0]" and then "w[3]". The first
            // element creates the entry under "w", and later ones only raise arraySize, here to
            // 3+1 = 4.
            int j = uName.indexOf("[");
            String un;
            if (j >= 0) {
               un = uName.substring(0, j);
               if (_uniforms.get(un) != null) {
                  u = _uniforms.get(un);
                  int k = uName.indexOf("]", j);
                  int idx = Integer.parseInt(uName.substring(j+1,k))+1;
                  if (u.arraySize < idx) {
                     u.arraySize = idx;
                  }
                  continue;
               }
            } else {
                  un = uName;
            }
            u.location = GLES20.glGetUniformLocation(_program, un);
            checkGlError("glGetUniformLocation");
            // Uniforms without a location are left out, so bind never sets them.
            if (u.location >= 0) {
               u.glType = uType[0];
               u.arraySize = uSize[0];
               // An entry in _semantics takes precedence. Otherwise _mvp is the transform, _tex is
               // the sampler, and any other name is manual and fetches its array from manual_ptr
               // once, here.
               Integer s = _semantics.get(un);
               if (s == null) {
                  if (un.equals("_mvp")) {
                      u.semantic = FS_TRANSFORM;
                  } else if (un.equals("_tex")) {
                     u.semantic = FS_TEXTURES;
                  } else {
                     u.semantic = FS_MANUAL;
                     u.value = manual_ptr(un);
                  }
               } else {
                  u.semantic = s;
               }
               _uniforms.put(un,u);
            }
         }
         // p: start of declaration, e: end of declaration, n: end of current word
         int p, e, i, n;
         // Parsing is textual. It looks for "attribute" or, when the source has none, for an "in"
         // followed by whitespace.
         p = vert.indexOf("attribute");
         if (p < 0) {
            p = vert.indexOf("in");
            while (p >= 0 && p < vert.length()) {
               if (Character.isWhitespace(vert.charAt(p+2))) {
                  break;
               }
               p = vert.indexOf("in", p+2);
            }
         }
         while (p >= 0) {
            e = vert.indexOf(';', p);
            i = e-1;
            if (e < 0) return false;
            FxAttribute a = new FxAttribute();
            String aName = null;
            n = 0;
            // Scans backwards from the semicolon towards the keyword, with n marking the last
            // character of the current word. At the whitespace before a word, that word spans i+1
            // to n. A word starting with "vec" sets size from its digit (vec2 gives 2); the other
            // word becomes the name.
            for (;i>p;--i) {
               if (n > 0) {
                  if (Character.isWhitespace(vert.charAt(i))) {
                     if (vert.substring(i+1,i+4).equals("vec")) {
                        a.size = Integer.parseInt(vert.substring(i+4,i+5));
                     } else if (aName != null) {
                        return false;
                     } else {
                        aName = vert.substring(i+1,i+1+n-i);
                     }
                     n = 0;
                  }
               } else if (!Character.isWhitespace(vert.charAt(i))) {
                  n = i;
               }
            }
            // Attributes the linker dropped get location -1 and are not added.
            a.location = GLES20.glGetAttribLocation(_program, aName);
            if (a.location >= 0) {
               if (aName.indexOf("Tex") >= 0) {
                  a.type = FA_TEXCOORD;
               } else {
                  a.type = FA_VERTICES;
               }
               _attributes.put(aName, a);
            }
            // Moves to the next declaration; the "in" search is used only when the source has no
            // "attribute" at all.
            p = vert.indexOf("attribute", e+1);
            if (p < 0 && vert.indexOf("attribute") < 0) {
               p = vert.indexOf("in", e+1);
               while (p >= 0 && p < vert.length()) {
                  if (Character.isWhitespace(vert.charAt(p+2))) {
                     break;
                  }
                  p = vert.indexOf("in", p+2);
               }
            }
         }
         return true;
      }
      return false;
   }

   /**
    * Resets _program, compiles both shaders, links only if both compiled, then runs build and
    * frees the shaders. The result is build's, so any failed step gives false, with details
    * logged.
    */
   boolean load(String vert, String frag) {
      int[] compiled = { 0 };
      // load vertexShader
      int vertexShader = 0;
      _program = 0;
      vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
      GLES20.glShaderSource(vertexShader, vert);
      GLES20.glCompileShader(vertexShader);
      GLES20.glGetShaderiv(vertexShader, GLES20.GL_COMPILE_STATUS, compiled, 0);
      if (compiled[0] == 0) {
         ZmfVideo.logError("Could not compile vertex shader:" + GLES20.glGetShaderInfoLog(vertexShader));
         GLES20.glDeleteShader(vertexShader);
         vertexShader = 0;
      } else {
         checkGlError("glCompileShader:vertexShader");
      }

      // load pixelShader
      int pixelShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
      GLES20.glShaderSource(pixelShader, frag);
      GLES20.glCompileShader(pixelShader);
      GLES20.glGetShaderiv(pixelShader, GLES20.GL_COMPILE_STATUS, compiled, 0);
      if (compiled[0] == 0) {
         ZmfVideo.logError("Could not compile pixel shader:" + GLES20.glGetShaderInfoLog(pixelShader));
         GLES20.glDeleteShader(pixelShader);
         pixelShader = 0;
      } else {
          checkGlError(
              "glCompileShader:pixelShader");
      }

      if (vertexShader != 0 && pixelShader != 0) {
         // attach and link shader program
         _program = GLES20.glCreateProgram();
         GLES20.glAttachShader(_program, vertexShader);
         checkGlError("glAttachShader");
         GLES20.glAttachShader(_program, pixelShader);
         checkGlError("glAttachShader");
         GLES20.glLinkProgram(_program);
         GLES20.glGetProgramiv(_program, GLES20.GL_LINK_STATUS, compiled, 0);
         if (compiled[0] != GLES20.GL_TRUE) {
            ZmfVideo.logError("Could not link program:" + GLES20.glGetProgramInfoLog(_program));
            GLES20.glDeleteProgram(_program);
            _program = 0;
         } else {
            checkGlError("glLinkProgram");
         }
      }

      // collect uniforms and attributes
      boolean ret = build(vert);

      // free shaders
      if (vertexShader != 0) {
         // Shaders are detached and deleted once linking is done; a linked program keeps working
         // without them.
         if (_program != 0)
            GLES20.glDetachShader(_program, vertexShader);
         GLES20.glDeleteShader(vertexShader);
         checkGlError("glDeleteShader:vertexShader");
      }
      if (pixelShader != 0) {
         if (_program != 0)
            GLES20.glDetachShader(_program, pixelShader);
         GLES20.glDeleteShader(pixelShader);
         checkGlError("glDeleteShader:pixelShader");
      }
      return ret;
   }

   /**
    * Loops because glGetError returns one flag per call; this drains every queued error.
    */
   void checkGlError(String op) {
      int error;
      while ((error = GLES10.glGetError()) != GLES10.GL_NO_ERROR) {
          ZmfVideo.logError(op + ": glError " + error);
      }
   }

   abstract boolean compile(GLView.Layer layer);

   /**
    * Lets a caller compile ahead of the first bind.
    */
   void prepare(GLView.Layer layer) {
      if (_program==0) {
         compile(layer);
      }
   }

   /**
    * Hook for per-pass setup, run with the program in use. Returning false makes bind fail before
    * any texture is bound.
    */
   boolean upload_param(int iter, GLView.Layer layer) {
      return true;
   }

   /**
    * Hook giving the array a manual uniform reads from. build calls it once per uniform and bind
    * sends that same array every time, so a subclass changes its contents rather than replacing
    * it.
    */
   float[] manual_ptr(String var) {
      return null;
   }

   /**
    * Returns true only on the call that drops the count from one to zero, which tells the caller
    * to release. At a count of zero it returns false.
    */
   boolean unref() {
      if (_refCount > 0) {
         if (--_refCount == 0) return true;
      }
      return false;
   }

   EffectFx ref() {
      ++_refCount;
      return this;
   }

   /**
    * Logs when the object is collected while references are still counted.
    */
   @Override
   protected void finalize() throws Throwable {
      if (_refCount > 0) ZmfVideo.logError("EffexFx unref() missing");
      super.finalize();
   }

   /**
    * Deletes the program and only the positive, owned texture names, zeroing each one. Negative
    * placeholder entries stay as they are.
    */
   void release () {
      if (_program != 0 ) {
         GLES20.glDeleteProgram(_program);
         _program = 0;
         checkGlError("glDeleteProgram");
      }
      for (int i = 0; i < _texId.length; ++i) {
         if (_texId[i] > 0) {
            GLES10.glDeleteTextures(1, _texId, i);
            _texId[i] = 0;
            checkGlError("glDeleteTextures");
         }
      }
   }

   /**
    * _iterate is the pass count. The negative constants are placeholder entries for _texId that
    * bind resolves.
    */
   protected int _iterate = 1;
   protected final int TEX_LAY_Y = -4;
   protected final int TEX_LAY_U = -3;
   protected final int TEX_LAY_V = -2;
   protected final int TEX_FBO = -1;

   /**
    * Name-to-semantic overrides that build checks before its name rules.
    */
   private final Map<String,Integer> _semantics = new HashMap<String,Integer>();
   private Map<String,FxUniform> _uniforms = new HashMap<String,FxUniform>();
   private Map<String,FxAttribute> _attributes = new HashMap<String,FxAttribute>();
   private int _program = 0;
   private int _refCount = 0;

}
