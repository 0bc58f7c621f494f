package stubserver;

// Backend stand-in: an error answer, sent as {"code":code,"msg":msg,"data":null}.
public class Fail extends Exception {

    public final int code;

    public Fail(String msg) {
        this(0, msg);
    }

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
