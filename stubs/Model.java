package stubs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** The stand-in backend's records (see StubServer); public so a test can read what it received. */
public final class Model {
    private Model() {
    }

    /** Topic stages in order: the org saves or submits; operators and the org's choice move it on. */
    public static final int DRAFT = 0, REVIEW = 1, REJECTED = 2, IDEA_FIRST = 3, IDEA = 4, CHOOSE = 5, PLAN = 6,
            BID = 7, EXEC = 8, DONE = 9;
    static final String[] STAGE_CODES =
            {"draft", "review", "rejected", "idea_first", "idea", "choose", "plan", "bid", "exec", "done"};
    static final String[] STAGE_NAMES =
            {"草稿", "审核中", "已驳回", "想法征集", "想法细化", "方案评选", "方案制定", "方案投标", "执行跟进", "已完结"};
    static final String[] STAGE_COLORS = {"#9E9E9E", "#FF9800", "#F44336", "#4CAF50", "#4CAF50", "#2196F3",
            "#2196F3", "#673AB7", "#009688", "#607D8B"};

    public static class Account {
        public String openId, mobile, name, head;
        /** 1 personal, 2 org. */
        public int type;
        /** What register/reset sent (opaque ciphertext); "" = none. */
        public String password = "";
        /** sex "1" male, "2" female, "0" other; birth "yyyy-MM-dd". */
        public String sex = "", birth = "";
        public Org org;
        /** "admin" or "staff" for org accounts. */
        public String orgTitle = "";
        public final List<AmountRecord> records = new ArrayList<>();
        public final List<Withdrawal> withdrawals = new ArrayList<>();
    }

    public static class Org {
        public String openId, name, sno, logo;
        public int level = 1;
    }

    public static class Category {
        public int id;
        public String name, icon;
    }

    public static class Topic {
        public String openId, title, introduction, context, rejectReason = "", rewardAmount = "", execPlan = "",
                result = "";
        public List<String> imgs = new ArrayList<>();
        public Org org;
        public Category category;
        public int stage;
        /** When each stage was reached (0 = not yet). */
        public final long[] stageTime = new long[STAGE_CODES.length];
        public long created, submitTime, checkTime;
        /** What viewing its success case costs (0 = free; the app masks a case that costs). */
        public int caseAmount;
        public Idea selectedIdea;
        public Bid winner;
        public final List<Idea> ideas = new ArrayList<>();
        public final List<Bid> bids = new ArrayList<>();
        public final List<Exec> execs = new ArrayList<>();

        public boolean approved() {
            return stage >= IDEA_FIRST;
        }
    }

    public static class Idea {
        public int id, parentId;
        public Topic topic;
        public Account user;
        public String context, award;
        public List<String> imgs;
        public long created;
        public boolean selected;
    }

    public static class Bid {
        public int id, amount, day;
        public Topic topic;
        public Account user;
        public String context;
        public List<String> imgs;
        public long created;
    }

    public static class Exec {
        public int id;
        public Account user;
        public String context;
        public long created;
    }

    public static class Attention {
        public int id;
        public Account user;
        public Topic topic;
        public long created;
    }

    public static class AmountRecord {
        public String id, sourceType, sourceTypeName, sourceRef, sourceRefTitle, withdrawalId = "";
        public BigDecimal amount;
        /** "0" pending, "1" credited, "2" withdrawn. */
        public String status;
        public long created;
    }

    public static class Withdrawal {
        public String id, type;
        public BigDecimal amount;
        public long created;
        public final List<AmountRecord> records = new ArrayList<>();
    }

    public static class Feedback {
        public Account user;
        public String msg;
        public List<String> imgs;
        public long created;
    }

    public static class StoredFile {
        public final byte[] bytes;
        public final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }
}
