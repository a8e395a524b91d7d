package org.calvetor.util;

/******************************************************************************
原型：PV 操作系统用语中的信号量的原型
这里实现的是随时可以 P() 而在 P() 过程中阻塞的实现
*****************************************************************************/
public class Semaphore {

    private String name;
    private int    intState;

    public Semaphore(int  intState) 
    {

        this.intState = intState;
    }

    public Semaphore() 
    {
        this(0);
    }

    public synchronized void P() // 执行 P 操作，对信号量执行减 1 操作
    {
        // The state is rechecked after every wakeup, so a spurious or interrupted wake never takes
        // a count that is not there.
        while (intState <= 0) 
        {
          try {
            wait();
          } catch (InterruptedException ex) {
            log(ExceptionUtils.getStackTrace(ex));
          }
        }
        this.intState--;
    }

    public synchronized void V() // 执行 V 操作，对信号量执行加 1 操作
    {

        this.intState++;
        // notify() wakes one waiter, which matches the single unit that V() adds.
        notify();
    }

    private void log(String message) {

        System.err.println(message);
    }
    // 对信号量的 P() 和 V() 不重叠执行是很重要的。
    // 也就是说对信号量的加1和减1必须是原子操作
}
