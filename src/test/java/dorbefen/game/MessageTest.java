package dorbefen.game;

import static org.junit.Assert.*;

import org.junit.Test;

public class MessageTest {

    @Test
    public void roundTripsAndRefusesMalformedMessages() {
        // A type below 900 carries two-digit numbers
        Message m = Message.parse(Message.create(Message.msgTableCard, 2, "", 3, 41).toString());
        assertEquals("DORBEFEN403202" + "0341", Message.create(Message.msgTableCard, 2, "", 3, 41).toString());
        assertEquals(Message.msgTableCard, m.msgType);
        assertEquals(2, m.subType);
        assertEquals(2, m.valSize);
        assertArrayEquals(new int[] {3, 41}, m.values);

        // A type from 900 carries text, digits included
        m = Message.parse(Message.create(Message.msgServerFull, 1, "12 hello").toString());
        assertEquals(Message.msgServerFull, m.msgType);
        assertEquals("12 hello", m.text);
        assertNull(m.values);

        // Too short, wrong prefix, too few digits for the count, letters for numbers
        assertNull(Message.parse(null));
        assertNull(Message.parse("DORBEFEN40"));
        assertNull(Message.parse("DORBEFEN"));
        assertNull(Message.parse("DORBEFAN4030"));
        assertNull(Message.parse("DORBEFEN403003010"));
        assertNull(Message.parse("DORBEFEN4030xx"));
    }
}
