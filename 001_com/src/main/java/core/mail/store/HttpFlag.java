/*
 * Holds a group of per-message integer flags as a mutable bean: each of the seventeen int fields
 * has one getter that returns it and one setter that overwrites it. No constructor is declared, so
 * a new instance starts with every field at 0 until a setter runs. There is no validation, derived
 * state or synchronization, so callers decide what each value means.
 */
package core.mail.store;

public class HttpFlag
{
    /**
     * Fields are plain ints rather than booleans, so negatives or values above 1 are kept exactly
     * as given.
     */
    private int popRead;
    private int read;
    private int attached;
    private int fixedtime;
    private int signed;
    private int encrypted;
    private int replied;
    private int forwarded;
    private int taskStatus;
    private int draft;
    private int top;
    private int recall;
    private int successed;
    private int recallok;
    private int deleted;
    private int starFlag;
    private int taskFlag;

    public int getPopRead()
    {
        // Returns the stored value, or 0 if setPopRead was never called.
        return popRead;
    }

    public void setPopRead(int popRead)
    {
        // Stores the value unchecked and touches no other field, so setting one flag never clears
        // or changes another.
        this.popRead = popRead;
    }

    public int getRead()
    {
        return read;
    }

    public void setRead(int read)
    {
        this.read = read;
    }

    public int getAttached()
    {
        return attached;
    }

    public void setAttached(int attached)
    {
        this.attached = attached;
    }

    public int getFixedtime()
    {
        return fixedtime;
    }

    public void setFixedtime(int fixedtime)
    {
        this.fixedtime = fixedtime;
    }

    public int getSigned()
    {
        return signed;
    }

    public void setSigned(int signed)
    {
        this.signed = signed;
    }

    public int getEncrypted()
    {
        return encrypted;
    }

    public void setEncrypted(int encrypted)
    {
        this.encrypted = encrypted;
    }

    public int getReplied()
    {
        return replied;
    }

    public void setReplied(int replied)
    {
        this.replied = replied;
    }

    public int getForwarded()
    {
        return forwarded;
    }

    public void setForwarded(int forwarded)
    {
        this.forwarded = forwarded;
    }

    public int getTaskStatus()
    {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus)
    {
        // Like the flag setters, any int is accepted, so a caller reading taskStatus must handle
        // values it did not expect.
        this.taskStatus = taskStatus;
    }

    public int getDraft()
    {
        return draft;
    }

    public void setDraft(int draft)
    {
        this.draft = draft;
    }

    public int getTop()
    {
        return top;
    }

    public void setTop(int top)
    {
        this.top = top;
    }

    public int getRecall()
    {
        return recall;
    }

    public void setRecall(int recall)
    {
        this.recall = recall;
    }

    public int getSuccessed()
    {
        return successed;
    }

    public void setSuccessed(int successed)
    {
        this.successed = successed;
    }

    public int getRecallok()
    {
        return recallok;
    }

    public void setRecallok(int recallok)
    {
        this.recallok = recallok;
    }

    public int getDeleted()
    {
        return deleted;
    }

    public void setDeleted(int deleted)
    {
        this.deleted = deleted;
    }

    public int getStarFlag()
    {
        return starFlag;
    }

    public void setStarFlag(int starFlag)
    {
        this.starFlag = starFlag;
    }

    public int getTaskFlag()
    {
        return taskFlag;
    }

    public void setTaskFlag(int taskFlag)
    {
        // Overwrites taskFlag directly; getTaskFlag then returns this same value, for example 5
        // set gives 5 back.
        this.taskFlag = taskFlag;
    }
}
