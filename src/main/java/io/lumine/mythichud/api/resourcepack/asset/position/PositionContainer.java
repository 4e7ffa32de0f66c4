/*
 * Collects distinct PositionCase objects in insertion order and gives each an id equal to its list
 * index plus 100. An ascent is derived from that id and written into font providers. build() emits
 * one switch case per stored case, so a glyph's ascent selects its matching shader case.
 */
package io.lumine.mythichud.api.resourcepack.asset.position;

import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;

public class PositionContainer {
    private static final String CASE_FORMAT = "case %d:";
    /**
     * Maps an id to a negative ascent. Id 100 gives -100500, and id 101 gives -101500.
     */
    private static final Function<Integer, Integer> ID_TO_ASCENT = (x) -> (x * 1000 + 500)*-1;
    private final List<PositionCase> positions = new LinkedList<>();

    public PositionCase add(final ShaderInfo info) {
        final PositionCase positionCase = new PositionCase(info);
        // contains relies on PositionCase.equals. When a duplicate is passed in, it is not stored,
        // but its returned instance still resolves through indexOf to the stored case's index.
        if (!positions.contains(positionCase))
            positions.add(positionCase);

        return positionCase;
    }

    /**
     * indexOf returns -1 for an absent case, which gives 99. Callers reach this only through add,
     * so the case is always present.
     */
    private int getId(final PositionCase positionCase) {
        return positions.indexOf(positionCase) + 100;
    }

    private int getAscent(final PositionCase positionCase) {
        return ID_TO_ASCENT.apply(getId(positionCase));
    }

    public int addThenGetAscent(final ShaderInfo info) {
        return getAscent(add(info));
    }

    public List<String> build() {
        final List<String> list = new LinkedList<>();
        for (final PositionCase positionCase : positions) {
            list.add(getTabs(3) + CASE_FORMAT.formatted(getId(positionCase)));
            list.addAll(positionCase.getLines());
            list.add(getTabs(4) + "break;");
        }
        return list;
    }

    /**
     * A negative amount is clamped to zero and yields an empty string.
     */
    protected static String getTabs(final int amount) {
        return "    ".repeat(Math.max(0, amount));
    }
}
