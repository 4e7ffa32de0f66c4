#version 150

#define MH_VERSION 3

in vec3 Position;
in vec4 Color;
in vec2 UV0;
in ivec2 UV2;

uniform sampler2D Sampler2;

uniform mat4 ModelViewMat;
uniform mat4 ProjMat;

out float vertexDistance;
out vec4 vertexColor;
out vec2 texCoord0;

// Top of the HUD boss bar's title: the first title is drawn 3 px from the top of the screen,
// each further boss bar 19 px lower.
const float TITLE_Y = 3.0 + float(%BOSSBAR_OFFSET%);

void main() {
    vec3 pos = Position;
    vertexColor = Color * texelFetch(Sampler2, UV2 / 16, 0);
    texCoord0 = UV0;

    // A HUD glyph's ascent of -(id * 1000 + 500) draws its top id * 1000 + 507 px below the title.
    float below = Position.y - TITLE_Y;
    int id = int(floor(below / 1000.0));
    // Only GUI text (orthographic projection) holds HUD glyphs, and their ids start at 100.
    if (ProjMat[2][3] == 0.0 && id >= 100) {
        vec2 guiSize = vec2(2.0 / ProjMat[0][0], -2.0 / ProjMat[1][1]);
        int xOffset = 0;
        int yOffset = 0;
        float layer = 0.0;
        vec2 scale = vec2(1.0);
        bool outlined = false;
        switch (id) {
%POSITIONS%
            default:
                break;
        }
        // The vertex relative to the glyph's place: x from the centre of the title, y from the glyph's top.
        vec2 corner = vec2(Position.x - floor(ceil(guiSize.x - 0.01) / 2.0), below - float(id) * 1000.0 - 507.0);
        // The place is -xOffset from the left edge of the screen and yOffset up from its bottom edge.
        pos.xy = vec2(-float(xOffset), guiSize.y - float(yOffset)) + corner * scale;
        pos.z += layer;
        // A text shadow lies 0.03 behind its glyph; only outlined layers keep it.
        if (!outlined && fract(Position.z) < 0.015) {
            vertexColor.a = 0.0;
        }
    }

    gl_Position = ProjMat * ModelViewMat * vec4(pos, 1.0);
    vertexDistance = length((ModelViewMat * vec4(pos, 1.0)).xyz);
}
