package com.valritix.man.ui.quartz;

import com.valritix.man.dbaccess.dao.charges.ChargesDao;
import com.valritix.man.dbaccess.model.Charge;
import com.valritix.man.ui.service.remote.UnpService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import ru.mirono.fenronia.xsd._116.errinfo.ResultInfo;
import ru.mirono.fenronia.xsd._116.ticket.TicketType;

/**
 * Cron-задача, отслеживающая, были ли получены протоколы по начислениям.
 * При успешной сдаче в УНП начислению устанавливается статус StatusProccesses.SENDED.
 */
public class ReceivingProtocolsCronScheduler {

    private Logger logger = LoggerFactory.getLogger(ReceivingProtocolsCronScheduler.class);

    /**
     * Maximum number of flagged charges fetched per run. It is set through setChargesBlock and
     * stays 0 until then.
     */
    private int chargesBlock;

    @Autowired
    private ChargesDao chargesDao;

    @Autowired
    private UnpService unpService;

    /**
     * Основной метод, выполняемый по Cron'у
     */
    public void doSchedule() {
        // Every exception is caught and logged here, so nothing propagates out to the scheduler
        // that calls this method.
        try {
            doCheckStatusJob();
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
        }
    }

    /**
     * Данный метод проверяет, были ли получены протоколы по начислениям
     * с установленным признаком isNeedStatus.
     */
    @Transactional
    private void doCheckStatusJob() {
        List<Charge> charges = chargesDao.getByIsNeedStatusWithMaxResult(chargesBlock);
        if(!CollectionUtils.isEmpty(charges)) {
            for (Charge charge: charges) {
                // Each charge is handled on its own. A failure is logged and the rest of the block
                // is still processed.
                try {
                    doCheckStatus(charge);
                } catch (Exception ex) {
                    // просто лог, продолжаем дальше, последнюю транзакцию откатит
                    logger.error(ex.getMessage(), ex);
                }
            }
        }
    }

    /**
     * Данный метод проверяет, был ли получен протокол по начислению.
     * @param charge начисление
     */
    @Transactional (propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
    @SuppressWarnings({ "unchecked", "unused" })
    private void doCheckStatus(Charge charge) {

        // запрашиваем статус пакета по идентификатору из unpResultData
        TicketType response = unpService.exportPackageStatus(charge.getUnpResultData());
        // A request-level result takes precedence; the package result is only read when the
        // request-level result is absent.
        final TicketType.PackageProcessResult resultPackage = response.getPackageProcessResult();
        final ResultInfo resultInfo = response.getRequestProcessResult();
        if (resultInfo != null) {
            // любой код, кроме 50, считаем ошибкой и снимаем признак запроса статуса
            if (!"50".equals(resultInfo.getResultCode())) {
                // With code "50" nothing is written, so isNeedStatus stays true and the charge is
                // queried again in a later run.
                charge.setUnpResultCode(resultInfo.getResultCode());
                charge.setUnpResultDesc(resultInfo.getResultDescription());
                charge.setUnpResultData(resultInfo.getResultData());
                charge.setIsNeedStatus(false);
                charge.setStatusProc(Charge.StatusProccesses.ERROR.name());
                chargesDao.update(charge);
            }
        } else {
            // Берём результат по первой сущности пакета
            TicketType.PackageProcessResult.EntityProcessResult entityResult = resultPackage.getEntityProcessResult().get(0);
            String resultCode = entityResult.getResultCode();
            charge.setUnpResultCode(resultCode);
            charge.setUnpResultDesc(entityResult.getResultDescription());
            charge.setUnpResultData(entityResult.getResultData());
            // The flag is cleared for any entity result code, so this charge is not polled again.
            charge.setIsNeedStatus(false);
            String action = charge.getAction();
            // Code "0" is success and any other entity code marks the charge as ERROR. On success
            // an action outside the four listed still becomes SENDED, with isSend left as it was.
            if("0".equals(resultCode)) {
                // если всё хорошо, обозначаем это
                if (Charge.Actions.CREATE.name().equals(action) || Charge.Actions.MODIFY.name().equals(action)) {
                    // CREATE and MODIFY only set isSend. CANCEL and UNCANCEL also switch the
                    // charge status first.
                    charge.setIsSend(true);
                } else if (Charge.Actions.CANCEL.name().equals(action)) {
                    charge.setCancelledStatus();
                    charge.setIsSend(true);
                } else if (Charge.Actions.UNCANCEL.name().equals(action)) {
                    charge.setUnCancelledStatus();
                    charge.setIsSend(true);
                }
                // меняем статус
                charge.setStatusProc(Charge.StatusProccesses.SENDED.name());
            } else {
                charge.setStatusProc(Charge.StatusProccesses.ERROR.name());
            }
            // сохраняем изменения
            chargesDao.update(charge);
        }
    }

    public void setChargesBlock(int chargesBlock) {
        this.chargesBlock = chargesBlock;
    }
}
