/*
 * Checks that offset positions add field by field (x, y and layer) and that merging offsets into a
 * screen position gives a new position while the original keeps its offset. It also checks that a
 * shader info built from a position turns into shader assignment lines. PositionContainer hands
 * out one ascent per distinct info and builds a switch with one case block per info, in the order
 * each was first added.
 */
package io.lumine.mythichud.api.resourcepack.asset.position;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.lumine.mythichud.api.hud.layer.LayerScale;

import java.util.List;

import org.junit.jupiter.api.Test;

class PositionTest {

    @Test
    void offsetsAddUp() {
        assertEquals(new OffsetPosition(4, -1, 0.75), new OffsetPosition(1, 2, 0.5).merge(new OffsetPosition(3, -3, 0.25)));

        var screen = new ScreenPosition(33.333f, 50f, new OffsetPosition(1, 1, 0.0));
        // The null and EMPTY arguments add nothing: x is 1+2+0=3, y is 1+0-4=-3 and layer is
        // 0+0.5=0.5; the test also expects the 33.333 x to compare equal to 33.3 afterwards.
        var merged = screen.mergeOffset(new OffsetPosition(2, 0, 0.5), null, OffsetPosition.EMPTY, new OffsetPosition(0, -4, 0.0));
        assertEquals(new ScreenPosition(33.3f, 50f, new OffsetPosition(3, -3, 0.5)), merged);
        assertEquals(new OffsetPosition(1, 1, 0.0), screen.getOffset());
    }

    @Test
    void casesGenerateShaderLinesAndAscents() {
        var tabs = "                ";
        var info = ShaderInfo.position(new ScreenPosition(50f, 10f, new OffsetPosition(3, -2, 0.5)))
                .outlined(true).scale(new LayerScale(2, 1)).build();
        // The x percentage and x offset come out negated (50 gives -50.0, offset 3 gives -3),
        // while y keeps its signs. Only the scale axis that is not 1 gets a line.
        assertEquals(List.of(
                tabs + "scale.x = 2.0;",
                tabs + "xOffset = int(guiSize.x * (-50.0/100))-3;",
                tabs + "yOffset = int(guiSize.y * (10.0/100))-2;",
                tabs + "layer = 0.5;",
                tabs + "outlined = true;"), new PositionCase(info).getLines());

        var container = new PositionContainer();
        var plain = ShaderInfo.position(new ScreenPosition(25f, 0f, new OffsetPosition(-7, 4, 0.0))).build();
        // Case ids start at 100, and each ascent is -(id*1000+500): 100 gives -100500 and 101
        // gives -101500. Adding an info again returns its old ascent and opens no new case.
        assertEquals(-100500, container.addThenGetAscent(info));
        assertEquals(-101500, container.addThenGetAscent(plain));
        assertEquals(-100500, container.addThenGetAscent(info));
        // The plain info shows that outlined and scale lines appear only when set. Offsets -7 and
        // 4 print as +7 and +4.
        assertEquals(List.of(
                "            case 100:", tabs + "scale.x = 2.0;", tabs + "xOffset = int(guiSize.x * (-50.0/100))-3;",
                tabs + "yOffset = int(guiSize.y * (10.0/100))-2;", tabs + "layer = 0.5;", tabs + "outlined = true;", tabs + "break;",
                "            case 101:", tabs + "xOffset = int(guiSize.x * (-25.0/100))+7;", tabs + "yOffset = int(guiSize.y * (0.0/100))+4;",
                tabs + "layer = 0.0;", tabs + "break;"), container.build());
    }
}
